/*
 * Stand-in for the school's server (see SchoolServer): the school's data, loaded from the seed file,
 * and the evaluations stored while it runs, with the lookups and sums the calls share.
 */
package school;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

public class SchoolData {
	public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	public final JSONObject root;
	/** The server's clock: evaluations are dated and periods are counted by it. */
	public Clock clock = Clock.systemDefaultZone();
	/** The server's dice: the lottery's cards are drawn with it. */
	public Random random = new Random();
	private int nextEvaluationId = 1;

	SchoolData(JSONObject root) {
		this.root = root;
		for (JSONObject e : list("evaluations")) {
			LocalDate day = LocalDate.now(clock).minusDays(e.getIntValue("daysAgo"));
			e.put("evalDate", LocalDateTime.of(day, LocalTime.parse(e.getString("time"))).format(DATE_TIME));
			e.put("id", nextEvaluationId++);
		}
	}

	/** The objects of a top-level array of the data. */
	public List<JSONObject> list(String name) {
		JSONArray array = root.getJSONArray(name);
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (int i = 0; i < array.size(); i++) {
			result.add(array.getJSONObject(i));
		}
		return result;
	}

	/** The object of a top-level array whose key holds the given value, or null. */
	public JSONObject find(String name, String key, Object value) {
		for (JSONObject o : list(name)) {
			if (String.valueOf(o.get(key)).equals(String.valueOf(value))) {
				return o;
			}
		}
		return null;
	}

	/** A teacher or a student by id (their ids don't overlap), or null. */
	public JSONObject user(Object id) {
		JSONObject teacher = find("teachers", "id", id);
		return teacher != null ? teacher : find("students", "id", id);
	}

	/** A student's credit: the sum of all the scores stored for the student. */
	public int total(int stuId) {
		return sum(e -> e.getIntValue("stuId") == stuId);
	}

	/** The level {game_grade, dan} a credit reaches: every danScore points is one dan. */
	public int[] level(int credit) {
		JSONObject levels = root.getJSONObject("levels");
		int perGrade = levels.getIntValue("dansPerGrade"), grades = levels.getIntValue("grades");
		int dans = Math.min(Math.max(credit, 0) / levels.getIntValue("danScore"), grades * perGrade - 1);
		return new int[] { dans / perGrade + 1, dans % perGrade + 1 };
	}

	/** {item, value} names of what an evaluation scored, found by its scoreId; "" when absent. */
	public String[] scored(JSONObject evaluation) {
		boolean n = "N".equals(evaluation.getString("type"));
		JSONObject course = n ? find("schemes", "id", evaluation.get("courseId"))
				: find("electives", "id", evaluation.get("courseId")).getJSONObject("settings");
		for (Object i : course.getJSONArray(n ? "eva_item" : "s_children")) {
			JSONObject item = (JSONObject) i;
			for (Object v : item.getJSONArray(n ? "eval_value" : "s_children")) {
				JSONObject value = (JSONObject) v;
				if (value.getString(n ? "id" : "s_id").equals(evaluation.getString("scoreId"))) {
					return new String[] { item.getString(n ? "evaluationName" : "s_name"),
							value.getString(n ? "name" : "s_name") };
				}
			}
		}
		return new String[] { "", "" };
	}

	public LocalDateTime now() {
		return LocalDateTime.now(clock);
	}

	/** Stores an evaluation, dated now. */
	public JSONObject addEvaluation(JSONObject evaluation) {
		evaluation.put("evalDate", now().format(DATE_TIME));
		evaluation.put("id", nextEvaluationId++);
		root.getJSONArray("evaluations").add(evaluation);
		return evaluation;
	}

	/** The stored evaluations that match, oldest first. */
	public List<JSONObject> evaluations(Predicate<JSONObject> filter) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject e : list("evaluations")) {
			if (filter.test(e)) {
				result.add(e);
			}
		}
		return result;
	}

	public int sum(Predicate<JSONObject> filter) {
		int sum = 0;
		for (JSONObject e : evaluations(filter)) {
			sum += e.getIntValue("score");
		}
		return sum;
	}

	/** Whether an evaluation falls in a period: 0 today, 1 this week, 2 last week, 3 this month. */
	public boolean inPeriod(JSONObject evaluation, int period) {
		LocalDate day = LocalDateTime.parse(evaluation.getString("evalDate"), DATE_TIME).toLocalDate();
		LocalDate today = now().toLocalDate();
		LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		switch (period) {
		case 0:
			return day.equals(today);
		case 1:
			return !day.isBefore(monday) && !day.isAfter(today);
		case 2:
			return !day.isBefore(monday.minusWeeks(1)) && day.isBefore(monday);
		case 3:
			return day.getYear() == today.getYear() && day.getMonth() == today.getMonth() && !day.isAfter(today);
		default:
			return true;
		}
	}
}
