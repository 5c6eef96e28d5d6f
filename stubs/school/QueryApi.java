/*
 * Stand-in for the school's server (see SchoolServer): the teacher's query screens, computed from the
 * stored evaluations of one scheme (type N, courseId) or one elective (type S, its id sent as classId):
 * the class and grade averages by day (/mobile/GradeAndClassStaticAny), a student's scores by day
 * (/mobile/ClassAndPersonStaticAny), the class ranking of the week (/mobile/loadClasseStuRanking) and
 * a student's records (/mobile/loadStuScore).
 */
package school;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class QueryApi {
	/** The charts show this many days, ending today. */
	static final int DAYS = 7;

	static void register(SchoolServer server) {
		final SchoolData data = server.data;
		server.register("/mobile/GradeAndClassStaticAny", p -> {
			Predicate<JSONObject> scheme = scheme(p);
			List<Integer> grade = new ArrayList<Integer>();
			for (JSONObject s : data.list("students")) {
				if (data.find("classes", "classId", s.get("classId")).getIntValue("gradeId") == p.getInt("gradeId")) {
					grade.add(s.getIntValue("id"));
				}
			}
			JSONObject answer = new JSONObject();
			answer.put("class", byDay(data, scheme, members(data, p)));
			answer.put("grade", byDay(data, scheme, grade));
			return answer;
		});
		server.register("/mobile/ClassAndPersonStaticAny", p -> {
			JSONObject answer = new JSONObject();
			answer.put("person", byDay(data, scheme(p), Collections.singletonList(p.getInt("stuId"))));
			return answer;
		});
		server.register("/mobile/loadClasseStuRanking", p -> {
			Predicate<JSONObject> scheme = scheme(p);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (int stuId : members(data, p)) {
				int[] level = data.level(data.total(stuId));
				JSONObject row = new JSONObject();
				row.put("stuId", stuId);
				row.put("stuName", data.find("students", "id", stuId).getString("name"));
				row.put("score", data.sum(e -> e.getIntValue("stuId") == stuId && scheme.test(e) && data.inPeriod(e, 1)));
				row.put("gameGrade", String.valueOf(level[0]));
				row.put("dan", String.valueOf(level[1]));
				rows.add(row);
			}
			rows.sort(Comparator.comparingInt((JSONObject r) -> -r.getIntValue("score"))
					.thenComparingInt(r -> r.getIntValue("stuId")));
			for (int i = 0; i < rows.size(); i++) {
				rows.get(i).put("ranking", String.valueOf(i + 1));
			}
			return TeacherApi.answer(rows);
		});
		server.register("/mobile/loadStuScore", p -> {
			Predicate<JSONObject> scheme = scheme(p);
			List<JSONObject> evaluations = data.evaluations(e -> e.getIntValue("stuId") == p.getInt("stuId") && scheme.test(e));
			evaluations.sort(Comparator.comparing((JSONObject e) -> e.getString("evalDate")).reversed());
			JSONArray records = new JSONArray();
			for (JSONObject e : evaluations) {
				String[] names = names(data, e);
				JSONObject record = new JSONObject();
				record.put("evalDate2", e.getString("evalDate"));
				record.put("evalName1", names[0]);
				record.put("evalName2", names[1]);
				record.put("evalDetail", names[2]);
				record.put("evalScore", String.valueOf(e.getIntValue("score")));
				records.add(record);
			}
			JSONObject d = new JSONObject();
			d.put("evalDetail", records);
			return TeacherApi.answer(d);
		});
	}

	/**
	 * The evaluations of the scheme asked for: type N with its courseId, type S with the elective's id
	 * (sent as classId; a student's records come without it, and then all the student's electives count).
	 */
	static Predicate<JSONObject> scheme(SchoolServer.Params p) {
		String type = p.get("type");
		int id = "N".equals(type) ? p.getInt("courseId") : p.getInt("classId");
		return e -> e.getString("type").equals(type) && (id == 0 || e.getIntValue("courseId") == id);
	}

	/** The students of the class (type N) or of the elective (type S). */
	static List<Integer> members(SchoolData data, SchoolServer.Params p) {
		List<Integer> ids = new ArrayList<Integer>();
		if ("S".equals(p.get("type"))) {
			for (Object id : data.find("electives", "id", p.getInt("classId")).getJSONArray("students")) {
				ids.add(((Number) id).intValue());
			}
		} else {
			for (JSONObject s : data.list("students")) {
				if (s.getIntValue("classId") == p.getInt("classId")) {
					ids.add(s.getIntValue("id"));
				}
			}
		}
		return ids;
	}

	/** One point a day over the last DAYS days: the students' sum of the day per student, rounded. */
	static JSONArray byDay(SchoolData data, Predicate<JSONObject> scheme, List<Integer> students) {
		JSONArray points = new JSONArray();
		LocalDate today = data.now().toLocalDate();
		for (int ago = DAYS - 1; ago >= 0; ago--) {
			String day = today.minusDays(ago).toString();
			int sum = data.sum(e -> students.contains(e.getIntValue("stuId")) && scheme.test(e)
					&& e.getString("evalDate").startsWith(day));
			JSONObject point = new JSONObject();
			point.put("score", students.isEmpty() ? 0 : Math.round((float) sum / students.size()));
			point.put("evalDate", day);
			points.add(point);
		}
		return points;
	}

	/** {evalName1, evalName2, evalDetail} of an evaluation: the item's group, the scheme and the item. */
	static String[] names(SchoolData data, JSONObject e) {
		boolean n = e.getString("type").equals("N");
		JSONObject scheme = n ? data.find("schemes", "id", e.get("courseId"))
				: data.find("electives", "id", e.get("courseId")).getJSONObject("settings");
		String[] scored = data.scored(e);
		return new String[] { scored[0], scheme.getString(n ? "evaluationName" : "s_name"), scored[1] };
	}
}
