/*
 * Stand-in for the school's server (see SchoolServer): a student's Saturday reward (/mobile/reward)
 * and home building (/mobile/findMyGradeInfo, /mobile/judge_upgrade), computed from the stored
 * evaluations and, for the upgrade, from the level each student was last judged at.
 */
package school;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

class StudentApi {

	static void register(SchoolServer server) {
		final SchoolData data = server.data;
		// The level {game_grade, dan} each student was last judged at, by student id.
		final Map<Integer, int[]> judged = new HashMap<Integer, int[]>();
		server.register("/mobile/reward", p -> {
			JSONObject student = data.find("students", "id", p.get("user_id"));
			if (student == null) {
				return AccountApi.result(false, "没有该学生", null);
			}
			int id = student.getIntValue("id");
			int week = data.sum(e -> e.getIntValue("stuId") == id && data.inPeriod(e, 1));
			// The highest reward whose standard this week's score reaches.
			JSONObject reward = null;
			for (JSONObject r : data.list("rewards")) {
				if (week >= r.getIntValue("standard")
						&& (reward == null || r.getIntValue("standard") > reward.getIntValue("standard"))) {
					reward = r;
				}
			}
			JSONObject d = new JSONObject();
			if (reward != null) {
				JSONObject info = new JSONObject();
				info.put("rewardName", reward.getString("rewardName"));
				info.put("standard", reward.getIntValue("standard"));
				info.put("translate", "true");
				d.put("reward_info", info);
			}
			return AccountApi.result(true, "", d);
		});
		server.register("/mobile/findMyGradeInfo", p -> {
			JSONObject student = data.find("students", "id", p.get("user_id"));
			if (student == null) {
				return AccountApi.result(false, "没有该学生", null);
			}
			// One entry per item built so far: the items of the grades below are fully grown.
			int[] level = data.level(data.total(student.getIntValue("id")));
			int dans = data.root.getJSONObject("levels").getIntValue("dansPerGrade");
			JSONArray items = new JSONArray();
			for (int grade = 1; grade <= level[0]; grade++) {
				JSONObject item = new JSONObject();
				item.put("game_grade", grade);
				item.put("dan", grade < level[0] ? dans : level[1]);
				items.add(item);
			}
			return AccountApi.result(true, "", items);
		});
		server.register("/mobile/judge_upgrade", p -> {
			JSONObject student = data.find("students", "id", p.get("user_id"));
			if (student == null) {
				return AccountApi.result(false, "没有该学生", null);
			}
			int id = student.getIntValue("id");
			int[] level = data.level(data.total(id));
			// Before the first judgement a student was shown the starting level.
			int[] last = judged.containsKey(id) ? judged.get(id) : data.level(0);
			judged.put(id, level);
			JSONObject d = new JSONObject();
			d.put("is_no_upgrade", level[0] > last[0] || level[0] == last[0] && level[1] > last[1]);
			return AccountApi.result(true, "", d);
		});
	}
}
