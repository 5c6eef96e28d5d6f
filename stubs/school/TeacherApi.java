/*
 * Stand-in for the school's server (see SchoolServer): a teacher's classes and electives
 * (/mobile/find_teacher_class) and the evaluation schemes of a grade
 * (/mobile/find_teacher_evaluationSettings).
 */
package school;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class TeacherApi {

	static void register(SchoolServer server) {
		final SchoolData data = server.data;
		server.register("/mobile/find_teacher_class", p -> {
			JSONObject teacher = data.find("teachers", "id", p.get("user_id"));
			JSONArray classes = new JSONArray(), electives = new JSONArray();
			int yearId = 0;
			for (Object classId : teacher.getJSONArray("classes")) {
				JSONObject cls = data.find("classes", "classId", classId);
				JSONObject grade = data.find("grades", "gradeId", cls.get("gradeId"));
				yearId = grade.getIntValue("yearId");
				List<JSONObject> students = data.list("students");
				students.removeIf(s -> !s.get("classId").equals(classId));
				JSONObject row = new JSONObject();
				row.put("classId", classId);
				row.put("grade_class_name", cls.getString("name"));
				row.put("class_stude_number", students.size() + "个学生");
				row.put("class_week_aver_score", weekAverage(data, "N", cls.getIntValue("classId"), students.size()));
				row.put("grade_Id", grade.getIntValue("gradeId"));
				row.put("type", "N");
				classes.add(row);
			}
			for (Object electiveId : teacher.getJSONArray("electives")) {
				JSONObject elective = data.find("electives", "id", electiveId);
				int count = elective.getJSONArray("students").size();
				JSONObject row = new JSONObject();
				row.put("selective_course_id", elective.getIntValue("id"));
				row.put("selective_course_name", elective.getString("name"));
				row.put("selective_course_studen_number", count + "个学生");
				row.put("selective_course_week_aver_score", weekAverage(data, "S", elective.getIntValue("id"), count));
				row.put("grade_Id", elective.getString("gradeId"));
				row.put("type", "S");
				electives.add(row);
			}
			JSONObject d = new JSONObject();
			d.put("yearId", yearId);
			d.put("MyEvaluationClasss", classes);
			d.put("MySelectiveCourseClasss", electives);
			return answer(d);
		});
		server.register("/mobile/find_teacher_evaluationSettings", p -> {
			JSONArray schemes = new JSONArray();
			for (JSONObject scheme : data.list("schemes")) {
				if (scheme.getString("gradeId").equals(p.get("gradeId"))
						&& scheme.getJSONArray("teachers").contains(p.getInt("user_id"))) {
					schemes.add(scheme);
				}
			}
			JSONObject d = new JSONObject();
			d.put("eval_all", schemes);
			return answer(d);
		});
	}

	/** This week's score per student of a class (type N) or an elective (type S), one decimal. */
	static double weekAverage(SchoolData data, String type, int id, int students) {
		int sum = data.sum(e -> e.getString("type").equals(type) && data.inPeriod(e, 1)
				&& e.getIntValue(type.equals("N") ? "classId" : "courseId") == id);
		return students == 0 ? 0 : Math.round(sum * 10.0 / students) / 10.0;
	}

	static JSONObject answer(Object d) {
		JSONObject answer = new JSONObject();
		answer.put("data", d);
		return answer;
	}
}
