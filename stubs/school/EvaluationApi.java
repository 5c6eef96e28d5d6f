/*
 * Stand-in for the school's server (see SchoolServer): the teacher's evaluation screens. A class's
 * students (/mobile/find_class_member), an elective's students (/mobile/find_selective_course_stud_info)
 * and criteria (/mobile/find_teacher_seleCoures), a class's teams or one team's members
 * (/mobile/find_class_team), storing evaluations (/mobile/saveEvalScore), one student's records of a
 * period (/mobile/find_personal_eval) and the teacher's newest evaluations (/mobile/get_class_newest_eval).
 * A student's score is the sum of this week's stored evaluations of the scheme (type N) or of the
 * elective (type S); a team's is the average of its members'.
 */
package school;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class EvaluationApi {

	static void register(SchoolServer server) {
		final SchoolData data = server.data;
		server.register("/mobile/find_class_member", p -> {
			String scheme = scheme(data, p);
			JSONArray rows = new JSONArray();
			for (JSONObject s : data.list("students")) {
				if (s.getString("classId").equals(p.get("classId"))) {
					rows.add(student(data, s, "N", scheme));
				}
			}
			return TeacherApi.answer(rows);
		});
		server.register("/mobile/find_selective_course_stud_info", p -> {
			JSONObject elective = data.find("electives", "id", p.get("selective_course_id"));
			JSONArray rows = new JSONArray();
			for (Object id : elective.getJSONArray("students")) {
				rows.add(student(data, data.user(id), "S", elective.getString("id")));
			}
			return TeacherApi.answer(rows);
		});
		server.register("/mobile/find_teacher_seleCoures", p -> {
			// The criteria of all the teacher's electives; the app picks the one of its course by parentId.
			JSONArray settings = new JSONArray();
			for (Object id : data.find("teachers", "id", p.get("user_id")).getJSONArray("electives")) {
				settings.add(data.find("electives", "id", id).getJSONObject("settings"));
			}
			JSONObject d = new JSONObject();
			d.put("select_coures", settings);
			return TeacherApi.answer(d);
		});
		server.register("/mobile/find_class_team", p -> {
			String scheme = scheme(data, p);
			JSONArray teams = new JSONArray();
			for (JSONObject team : data.list("teams")) {
				if (!team.getString("classId").equals(p.get("classId"))) {
					continue;
				}
				JSONArray members = new JSONArray();
				int sum = 0;
				for (Object id : team.getJSONArray("students")) {
					JSONObject member = student(data, data.user(id), "N", scheme);
					member.put("tid", team.getString("tid"));
					sum += member.getIntValue("score");
					members.add(member);
				}
				if (team.getString("tid").equals(p.get("teamId"))) {
					JSONObject d = new JSONObject();
					d.put("team_students", members);
					return TeacherApi.answer(d);
				}
				JSONObject row = new JSONObject();
				row.put("tid", team.getIntValue("tid"));
				row.put("tname", team.getString("tname"));
				row.put("tclassId", team.getString("classId"));
				row.put("avgScore", String.valueOf(Math.round(sum * 10.0 / members.size()) / 10.0));
				teams.add(row);
			}
			JSONObject d = new JSONObject();
			d.put("class_team", teams);
			return TeacherApi.answer(d);
		});
		server.register("/mobile/saveEvalScore", p -> {
			for (String id : p.get("stuId").split(",")) {
				JSONObject e = new JSONObject();
				e.put("teacherId", p.getInt("user_id"));
				e.put("stuId", Integer.parseInt(id));
				e.put("type", p.get("type"));
				if ("N".equals(p.get("type"))) {
					e.put("classId", p.getInt("classId"));
				}
				e.put("courseId", p.getInt("courseId"));
				e.put("optionId", p.get("optionId"));
				e.put("scoreId", p.get("scoreId"));
				e.put("score", p.getInt("score"));
				data.addEvaluation(e);
			}
			return AccountApi.result(true, "评价成功", null);
		});
		server.register("/mobile/find_personal_eval", p -> {
			int stuId = p.getInt("stuId"), period = p.getInt("dateType");
			String type = p.get("type"), course = p.get("courseId");
			// An elective's screen sends no courseId: then the student's evaluations of every course of the type.
			List<JSONObject> found = newest(data, e -> e.getIntValue("stuId") == stuId && e.getString("type").equals(type)
					&& (course.isEmpty() || e.getString("courseId").equals(course)) && data.inPeriod(e, period));
			int just = 0, negative = 0;
			for (JSONObject e : found) {
				if (e.getIntValue("score") > 0) {
					just += e.getIntValue("score");
				} else {
					negative += e.getIntValue("score");
				}
			}
			JSONObject d = new JSONObject();
			d.put("studentScore", just + negative);
			d.put("just", just);
			d.put("negative", negative);
			d.put("evalInfo", page(data, found, p));
			return TeacherApi.answer(d);
		});
		server.register("/mobile/get_class_newest_eval", p -> {
			int teacherId = p.getInt("user_id");
			return TeacherApi.answer(page(data, newest(data, e -> e.getIntValue("teacherId") == teacherId), p));
		});
	}

	/**
	 * The scheme asked for; before the screen has loaded the schemes it asks with none, and gets the
	 * teacher's first scheme of the class's grade (the one the screen then makes current).
	 */
	static String scheme(SchoolData data, SchoolServer.Params p) {
		if (p.getInt("courseId") != 0) {
			return p.get("courseId");
		}
		Object gradeId = data.find("classes", "classId", p.get("classId")).get("gradeId");
		for (JSONObject scheme : data.list("schemes")) {
			if (scheme.get("gradeId").equals(gradeId) && scheme.getJSONArray("teachers").contains(p.getInt("user_id"))) {
				return scheme.getString("id");
			}
		}
		return "";
	}

	/** A student row with this week's score for the scheme (N) or the elective (S). */
	static JSONObject student(SchoolData data, JSONObject s, String type, String courseId) {
		int stuId = s.getIntValue("id");
		JSONObject row = new JSONObject();
		row.put("id", s.getString("id"));
		row.put("name", s.getString("name"));
		row.put("heard_img", s.getString("head"));
		row.put("score", data.sum(e -> e.getIntValue("stuId") == stuId && e.getString("type").equals(type)
				&& e.getString("courseId").equals(courseId) && data.inPeriod(e, 1)));
		return row;
	}

	/** The stored evaluations that match, newest first. */
	static List<JSONObject> newest(SchoolData data, Predicate<JSONObject> filter) {
		List<JSONObject> list = data.evaluations(filter);
		list.sort(Comparator.comparing((JSONObject e) -> e.getString("evalDate"))
				.thenComparing(e -> e.getIntValue("id")).reversed());
		return list;
	}

	/** Page pageIndex (from 1) of pageSize rows, as the history rows show them. */
	static JSONArray page(SchoolData data, List<JSONObject> list, SchoolServer.Params p) {
		int size = p.getInt("pageSize"), from = (p.getInt("pageIndex") - 1) * size;
		JSONArray rows = new JSONArray();
		for (int i = from; i < Math.min(from + size, list.size()); i++) {
			rows.add(info(data, list.get(i)));
		}
		return rows;
	}

	/** A record row: the class (or elective), the student, the item and the value chosen, the score. */
	static JSONObject info(SchoolData data, JSONObject e) {
		boolean n = "N".equals(e.getString("type"));
		JSONObject row = new JSONObject();
		row.put("classname", n ? data.find("classes", "classId", e.get("classId")).getString("name")
				: data.find("electives", "id", e.get("courseId")).getString("name"));
		row.put("stu_name", data.user(e.get("stuId")).getString("name"));
		String[] scored = data.scored(e);
		row.put("eval_sub_name", scored[0]);
		row.put("evaluation_detail", scored[1]);
		row.put("score", e.getString("score"));
		return row;
	}
}
