/*
 * Stand-in for the school's server (see SchoolServer): /mobile/ranking, a student's place by credit
 * in the class (rankingtype 2) or the grade (rankingtype 1), with level and stage, computed from the
 * stored evaluations.
 */
package school;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class RankingApi {

	static void register(SchoolServer server) {
		final SchoolData data = server.data;
		server.register("/mobile/ranking", p -> {
			JSONObject student = data.find("students", "id", p.get("user_id"));
			if (student == null) {
				return AccountApi.result(false, "没有该学生", null);
			}
			JSONObject cls = data.find("classes", "classId", student.get("classId"));
			JSONObject grade = data.find("grades", "gradeId", cls.get("gradeId"));
			JSONObject d = new JSONObject();
			d.put("stuId", student.getIntValue("id"));
			d.put("class_id", cls.getIntValue("classId"));
			d.put("yearId", grade.getIntValue("yearId"));
			d.put("gread_id", grade.getIntValue("gradeId"));
			List<JSONObject> classRows = ranking(data, s -> s.get("classId").equals(cls.get("classId")));
			for (int i = 0; i < classRows.size(); i++) {
				JSONObject row = classRows.get(i);
				if (row.getIntValue("stu_Id") == student.getIntValue("id")) {
					JSONObject mine = (JSONObject) row.clone();
					mine.put("before", i == 0 ? 0 : classRows.get(i - 1).getIntValue("sumscore") - row.getIntValue("sumscore"));
					d.put("myclassraking", mine);
				}
			}
			if (p.getInt("rankingtype") == 1) {
				List<JSONObject> gradeRows = ranking(data, s -> data.find("classes", "classId", s.get("classId"))
						.get("gradeId").equals(grade.get("gradeId")));
				d.put("mygraderaking_three", new JSONArray(new ArrayList<Object>(gradeRows.subList(0, Math.min(3, gradeRows.size())))));
			} else {
				d.put("myclassraking_twenty", new JSONArray(new ArrayList<Object>(classRows.subList(0, Math.min(20, classRows.size())))));
			}
			return AccountApi.result(true, "", d);
		});
	}

	/** The students that match, by credit from the highest (ties by id), with their place. */
	static List<JSONObject> ranking(SchoolData data, Predicate<JSONObject> who) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject s : data.list("students")) {
			if (who.test(s)) {
				int credit = data.total(s.getIntValue("id"));
				int[] level = data.level(credit);
				JSONObject row = new JSONObject();
				row.put("stu_Id", s.getIntValue("id"));
				row.put("stu_name", s.getString("name"));
				row.put("sumscore", credit);
				row.put("game_grade", level[0]);
				row.put("dan", level[1]);
				rows.add(row);
			}
		}
		rows.sort(Comparator.comparingInt((JSONObject r) -> -r.getIntValue("sumscore"))
				.thenComparingInt(r -> r.getIntValue("stu_Id")));
		for (int i = 0; i < rows.size(); i++) {
			rows.get(i).put("rangking", String.valueOf(i + 1));
		}
		return rows;
	}
}
