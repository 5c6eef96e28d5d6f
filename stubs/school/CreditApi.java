/*
 * Stand-in for the school's server (see SchoolServer): a student's credit day by day beside the
 * class average (/mobile/loadStuClassAndPerData), the student's records of a period
 * (/mobile/loadStuScore1) and the categories both can be filtered by (/mobile/loadEvalSettingOption),
 * computed from the stored evaluations.
 */
package school;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class CreditApi {
	/** How a day is labelled on the chart. */
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM-dd");

	static void register(SchoolServer server) {
		final SchoolData data = server.data;
		server.register("/mobile/loadStuClassAndPerData", p -> {
			int stuId = p.getInt("stuId");
			List<Integer> students = new ArrayList<Integer>();
			for (JSONObject s : data.list("students")) {
				if (s.getIntValue("classId") == p.getInt("classId")) {
					students.add(s.getIntValue("id"));
				}
			}
			// Per day that has evaluations in the class: the class's sum and the student's own.
			Map<LocalDate, int[]> days = new TreeMap<LocalDate, int[]>();
			for (JSONObject e : data.evaluations(e -> students.contains(e.getIntValue("stuId"))
					&& inCategory(e, p.get("type"), p.get("option")))) {
				int[] sums = days.computeIfAbsent(day(e), d -> new int[2]);
				sums[0] += e.getIntValue("score");
				if (e.getIntValue("stuId") == stuId) {
					sums[1] += e.getIntValue("score");
				}
			}
			JSONArray per = new JSONArray(), cls = new JSONArray();
			for (Map.Entry<LocalDate, int[]> day : days.entrySet()) {
				per.add(point(day.getKey(), day.getValue()[1]));
				cls.add(point(day.getKey(), Math.round(day.getValue()[0] * 10.0 / students.size()) / 10.0));
			}
			JSONObject d = new JSONObject();
			d.put("per", per);
			d.put("class", cls);
			return AccountApi.result(true, "", d);
		});
		server.register("/mobile/loadStuScore1", p -> {
			int stuId = p.getInt("stuId");
			if (data.find("students", "id", stuId) == null) {
				return AccountApi.result(false, "没有该学生", null);
			}
			List<JSONObject> records = data.evaluations(e -> e.getIntValue("stuId") == stuId
					&& data.inPeriod(e, p.getInt("dayType")) && inCategory(e, p.get("type"), p.get("courseId")));
			// Newest first, so that the records of one date follow each other.
			records.sort((a, b) -> b.getString("evalDate").compareTo(a.getString("evalDate")));
			int up = 0, red = 0;
			JSONArray rows = new JSONArray();
			for (JSONObject e : records) {
				int score = e.getIntValue("score");
				if (score > 0) {
					up += score;
				} else {
					red += score;
				}
				String[] names = names(data, e);
				JSONObject row = new JSONObject();
				row.put("evalScore", String.valueOf(score));
				row.put("evalDetail", names[2]);
				row.put("evalName1", names[1]);
				row.put("evalName2", names[0]);
				row.put("evalDate2", e.getString("evalDate"));
				rows.add(row);
			}
			JSONObject stu = new JSONObject();
			stu.put("score", String.valueOf(up + red));
			JSONObject d = new JSONObject();
			d.put("upScore", String.valueOf(up));
			d.put("redScore", String.valueOf(red));
			d.put("stu", stu);
			d.put("evalDetail", rows);
			return AccountApi.result(true, "", d);
		});
		server.register("/mobile/loadEvalSettingOption", p -> {
			String gradeId = p.get("gradeId");
			JSONArray schemes = new JSONArray(), electives = new JSONArray();
			for (JSONObject scheme : data.list("schemes")) {
				if (scheme.getString("gradeId").equals(gradeId)) {
					JSONObject row = new JSONObject();
					row.put("id", scheme.getString("id"));
					row.put("evaluationName", scheme.getString("evaluationName"));
					row.put("maxScore", scheme.getString("maxscore"));
					row.put("type", "1");
					schemes.add(row);
				}
			}
			for (JSONObject elective : data.list("electives")) {
				if (elective.getString("gradeId").equals(gradeId)
						&& elective.getJSONArray("students").contains(p.getInt("stuId"))) {
					JSONObject row = new JSONObject();
					row.put("id", elective.getString("id"));
					row.put("courseName", elective.getString("name"));
					row.put("maxScore", elective.getJSONObject("settings").getString("maxscore"));
					row.put("type", "2");
					electives.add(row);
				}
			}
			JSONObject d = new JSONObject();
			d.put("evalCourse", schemes);
			d.put("selectCourse", electives);
			return AccountApi.result(true, "", d);
		});
	}

	/**
	 * Whether an evaluation is of the category the credit screens pass: type "1" a scheme's (N), "2"
	 * an elective's (S), and id the scheme's or elective's; empty or absent means any.
	 */
	static boolean inCategory(JSONObject e, String type, String id) {
		return (type == null || type.isEmpty() || e.getString("type").equals(type.equals("1") ? "N" : "S"))
				&& (id == null || id.isEmpty() || e.getString("courseId").equals(id));
	}

	static LocalDate day(JSONObject e) {
		return LocalDate.parse(e.getString("evalDate").substring(0, 10));
	}

	static JSONObject point(LocalDate day, double score) {
		JSONObject point = new JSONObject();
		point.put("evalDate", day.format(DAY));
		point.put("score", score);
		return point;
	}

	/** The names of an evaluation: its scheme or elective, the item, and the choice scored. */
	static String[] names(SchoolData data, JSONObject e) {
		boolean scheme = e.getString("type").equals("N");
		JSONObject course = data.find(scheme ? "schemes" : "electives", "id", e.get("courseId"));
		String[] scored = data.scored(e);
		return new String[] { course.getString(scheme ? "evaluationName" : "name"), scored[0], scored[1] };
	}
}
