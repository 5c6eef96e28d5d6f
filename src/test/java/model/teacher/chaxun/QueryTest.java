/*
 * Checks the teacher's query tab, and the class and student screens it opens, against evaluations
 * added with a fixed server clock. Before each test the clock is pinned, thirteen evaluations are
 * built from a compact table, and a teacher logs in. The resulting intent is kept for the tests
 * that start the main screen. ClassInfoActivity is otherwise started directly with the extras that
 * classInfo builds. Chart lines are read by reflection from FancyChart's private data field and
 * each line's color, points and xValues fields, so the assertions depend on those field names.
 */
package model.teacher.chaxun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.schoolfortongbaoyujie.R;
import com.sun.net.httpserver.HttpServer;

import config.Constant;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import model.teacher.TeaMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import school.SchoolData;
import support.SchoolTest;
import utils.lineChart.FancyChart;

public class QueryTest extends SchoolTest {
	/** A Wednesday: the week runs from Monday the 6th, the charts from the 2nd to the 8th. */
	private static final LocalDateTime NOW = LocalDateTime.of(2031, 1, 8, 10, 0);
	private Intent loggedIn;

	@Before
	public void evaluations() {
		// The server clock is pinned to NOW in the default zone, so whatever the server derives
		// from the current day lines up with the evalDate values set below.
		server.data.clock = Clock.fixed(NOW.atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
		// {stuId, courseId (9 = the elective), scoreId, score, days ago}; scheme 11 = 课堂表现, 12 = 早操
		int[][] rows = { { 13, 11, 1121, 3, 0 }, { 13, 11, 1111, 2, 1 }, { 12, 11, 1111, 2, 0 }, { 12, 11, 1111, 2, 1 },
				{ 15, 11, 1121, 3, 0 }, { 16, 11, 1121, 3, 0 }, { 14, 11, 1122, -1, 0 }, { 21, 11, 1121, 3, 1 },
				{ 22, 11, 1121, 3, 1 }, { 23, 11, 1121, 3, 1 }, { 14, 12, 1211, 1, 0 }, { 13, 12, 1211, 20, 30 },
				{ 12, 9, 911, 2, 0 } };
		// Each row becomes one evaluation. Course 9 marks an elective: it gets type "S" and an
		// empty classId. Every other row gets type "N" and takes the student's classId from the
		// server data.
		for (int[] r : rows) {
			JSONObject e = new JSONObject();
			e.put("teacherId", 1);
			e.put("stuId", r[0]);
			e.put("type", r[1] == 9 ? "S" : "N");
			e.put("classId", r[1] == 9 ? "" : server.data.find("students", "id", r[0]).get("classId"));
			e.put("courseId", r[1]);
			e.put("scoreId", String.valueOf(r[2]));
			e.put("score", r[3]);
			// The object returned by addEvaluation has its evalDate overwritten with NOW minus the
			// row's days. For example, the row {13, 12, 1211, 20, 30} lands thirty days back,
			// before the seven charted days.
			server.data.addEvaluation(e).put("evalDate", NOW.minusDays(r[4]).format(SchoolData.DATE_TIME));
		}
		// Logging in here stores the teacher on the device; the returned intent opens
		// TeaMainActivity in the tests that need it.
		loggedIn = logIn("wanglaoshi", "123456");
	}

	@Test
	public void queryTabListsClassesAndElectivesAndOpensOne() {
		TeaMainActivity main = start(TeaMainActivity.class, loggedIn);
		main.findViewById(R.id.bt_chaxun).performClick();
		// The electives list belongs to the query tab's view, so it is null until that tab is
		// built. The wait checks that the view exists before counting its single row.
		waitFor(() -> main.findViewById(R.id.listview_xuanxiuke) != null
				&& ((ListView) main.findViewById(R.id.listview_xuanxiuke)).getChildCount() == 1);
		ListView classes = main.findViewById(R.id.listview), electives = main.findViewById(R.id.listview_xuanxiuke);
		assertEquals(2, classes.getChildCount());
		assertEquals("初一(2)班", text(classes.getChildAt(1), R.id.classname));
		assertEquals("3个学生", text(classes.getChildAt(1), R.id.num));
		assertFalse(classes.getChildAt(1).findViewById(R.id.fenshu).isShown());
		assertTrue(main.findViewById(R.id.tv_xuanxiuke).isShown());
		assertEquals("书法", text(electives.getChildAt(0), R.id.classname));
		assertEquals("0.7分", text(electives.getChildAt(0), R.id.fenshu));

		// performItemClick gets the child, its position and an id. Position 0 is the first class,
		// whose intent extras must equal classInfo for class 101.
		classes.performItemClick(classes.getChildAt(0), 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ClassInfoActivity.class.getName(), next.getComponent().getClassName());
		assertExtras(classInfo(101, "初一(1)班", "N"), next);
		electives.performItemClick(electives.getChildAt(0), 0, 0);
		assertExtras(classInfo(9, "书法", "S"), shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void classScreenShowsCourseChartAndRankingAndSwitchesCourse() {
		ClassInfoActivity info = start(ClassInfoActivity.class, classInfo(101, "初一(1)班", "N"));
		ListView list = info.findViewById(R.id.listview);
		// Both the five ranked students and the two chart lines have to arrive before anything is
		// asserted, since they come from separate replies.
		waitFor(() -> list.getChildCount() == 5 && series(info).size() == 2);
		TextView title = info.findViewById(R.id.tv_title);
		assertEquals("课堂表现", title.getText().toString());
		// #f4d236 is the class line, as the elective screen's only line shows; #00be3a is the
		// grade line.
		assertSeries(series(info).get(0), "#f4d236", 0, 0, 0, 0, 0, 1, 2);
		assertSeries(series(info).get(1), "#00be3a", 0, 0, 0, 0, 0, 2, 1);
		// Scores are per-student sums for the course: 5 matches the 3 + 2 of one student's two
		// course-11 rows, and 4 the 2 + 2 of another's.
		assertRow(list.getChildAt(0), "1", "李四", "5分", "一级 - 三段");
		assertRow(list.getChildAt(1), "2", "张三", "4分", "一级 - 二段");
		assertRow(list.getChildAt(3), "4", "孙七", "3分", "一级 - 一段");
		assertRow(list.getChildAt(4), "5", "王五", "-1分", "一级 - 一段");
		// Second place carries the R.drawable.second medal as its image background instead of a
		// rank number.
		assertEquals(R.drawable.second, shadowOf(list.getChildAt(1).findViewById(R.id.img).getBackground()).getCreatedFromResId());

		title.performClick();
		// The application's latest popup window is the course list that the title click just
		// opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView courses = popup.getContentView().findViewById(R.id.listview);
		waitFor(() -> courses.getChildCount() == 2);
		// Position 1 switches to the second course; the popup must close and the title must follow
		// the choice.
		courses.performItemClick(courses.getChildAt(1), 1, 1);
		assertFalse(popup.isShowing());
		assertEquals("早操", title.getText().toString());
		// The old rows stay on screen until the new reply lands, so the wait is for the new top
		// name and for a single line.
		waitFor(() -> "王五".equals(text(list.getChildAt(0), R.id.name)) && series(info).size() == 1);
		assertRow(list.getChildAt(0), "1", "王五", "1分", "一级 - 一段");
		// A week of zeros: the flat white line at 100, labelled with the grade's days.
		assertSeries(series(info).get(0), "#ffffff", 100, 100, 100, 100, 100, 100, 100);
		// A medal row's view reused further down shows the rank again.
		assertRow(list.getAdapter().getView(3, list.getChildAt(0), list), "4", "赵六", "0分", "一级 - 一段");
	}

	/** A reply with no array of classes: the evaluation and query tabs still list the electives. */
	@Test
	public void electivesOfAReplyWithoutClassesAreListed() {
		// This handler replaces the class-list reply with one that holds only yearId and the
		// electives array.
		server.register("/mobile/find_teacher_class", p -> JSON.parse("{\"data\":{\"yearId\":7,\"MySelectiveCourseClasss\":"
				+ "[{\"selective_course_id\":9,\"selective_course_name\":\"书法\",\"selective_course_studen_number\":\"3个学生\"}]}}"));
		TeaMainActivity main = start(TeaMainActivity.class, loggedIn);
		waitFor(() -> ((ViewGroup) main.findViewById(R.id.xuanxiu_gridview)).getChildCount() == 1);
		main.findViewById(R.id.bt_chaxun).performClick();
		waitFor(() -> main.findViewById(R.id.listview_xuanxiuke) != null
				&& ((ListView) main.findViewById(R.id.listview_xuanxiuke)).getChildCount() == 1);
		assertTrue(main.findViewById(R.id.tv_xuanxiuke).isShown());
	}

	/** A course picked while the last one's list is loading: the last one's end leaves it loading. */
	@Test
	public void courseChosenWhileAnotherLoadsStillLoads() throws Exception {
		ClassInfoActivity info = start(ClassInfoActivity.class, classInfo(101, "初一(1)班", "N"));
		ListView list = info.findViewById(R.id.listview);
		waitFor(() -> list.getChildCount() == 5);
		// The latch holds back the slow server's reply until the other course's list has been
		// shown.
		final CountDownLatch release = new CountDownLatch(1);
		HttpServer slow = heldServer(release,
				"{\"data\":[{\"stuId\":12,\"ranking\":\"1\",\"stuName\":\"慢\",\"gameGrade\":\"1\",\"dan\":\"1\"}]}");
		pickCourse(info, 1);
		// The host is changed between the two picks, so only the second pick's request goes to the
		// held server and waits on the latch.
		Constant.STATE_HOST = "http://127.0.0.1:" + slow.getAddress().getPort() + "/school";
		pickCourse(info, 0);
		waitFor(() -> "王五".equals(text(list.getChildAt(0), R.id.name)));
		// Releasing the latch lets the course-0 reply through. The list must then switch to its
		// single row, proving the earlier reply did not end the later load.
		release.countDown();
		waitFor(() -> "慢".equals(text(list.getChildAt(0), R.id.name)));
		// stop(0) closes the held server without waiting for open exchanges.
		slow.stop(0);
	}

	/** Series of other lengths than each other, or with no day at all, still make a chart. */
	@Test
	public void classChartTakesSeriesOfAnyLength() {
		// A one-element array lets the registered lambda read whichever reply is current. Here the
		// class series has one day and the grade series two.
		final String[] reply = { "{\"class\":[{\"score\":2,\"evalDate\":\"2031-01-08\"}],"
				+ "\"grade\":[{\"score\":1,\"evalDate\":\"2031-01-07\"},{\"score\":1,\"evalDate\":\"2031-01-08\"}]}" };
		server.register("/mobile/GradeAndClassStaticAny", p -> JSON.parse(reply[0]));
		ClassInfoActivity info = start(ClassInfoActivity.class, classInfo(101, "初一(1)班", "N"));
		waitFor(() -> series(info).size() == 2);
		// Replacing reply[0] makes the second screen receive empty arrays, which must still give
		// one chart line.
		reply[0] = "{\"class\":[],\"grade\":[]}";
		ClassInfoActivity empty = start(ClassInfoActivity.class, classInfo(101, "初一(1)班", "N"));
		waitFor(() -> series(empty).size() == 1);
	}

	@Test
	public void electiveScreenHasNoGradeLine() {
		ClassInfoActivity info = start(ClassInfoActivity.class, classInfo(9, "书法", "S"));
		ListView list = info.findViewById(R.id.listview);
		waitFor(() -> list.getChildCount() == 3 && series(info).size() == 1);
		assertSeries(series(info).get(0), "#f4d236", 0, 0, 0, 0, 0, 0, 1);
		// INVISIBLE rather than GONE, so the missing grade label still keeps its place in the
		// layout.
		assertEquals(View.INVISIBLE, info.findViewById(R.id.tv_nianjijunshu).getVisibility());
		assertRow(list.getChildAt(0), "1", "张三", "2分", "一级 - 二段");
	}

	@Test
	public void studentScreenShowsChartAndRecordsByDay() {
		ClassInfoActivity info = start(ClassInfoActivity.class, classInfo(101, "初一(1)班", "N"));
		ListView list = info.findViewById(R.id.listview);
		waitFor(() -> list.getChildCount() == 5 && series(info).size() == 2);
		// Clicking the top-ranked row opens PersonInfoActivity. peekNextStartedActivity waits
		// without consuming, and getNextStartedActivity below takes the intent.
		list.performItemClick(list.getChildAt(0), 0, 0);
		waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
		PersonInfoActivity person = start(PersonInfoActivity.class, shadowOf(info).getNextStartedActivity());
		assertEquals("课堂表现", text(person.findViewById(R.id.tea_topbar), R.id.tv_title));
		assertEquals("李四", text(person.getWindow().getDecorView(), R.id.tv_stuname));
		assertRow(person.getWindow().getDecorView(), "1", "李四", "5分", "一级-三段");
		// The student screen lists #00be3a first and #f4d236 second, the reverse order of the
		// class screen's lines.
		assertSeries(series(person).get(0), "#00be3a", 0, 0, 0, 0, 0, 1, 2);
		assertSeries(series(person).get(1), "#f4d236", 0, 0, 0, 0, 0, 2, 3);

		ExpandableListView records = person.findViewById(R.id.listview);
		waitFor(() -> records.getExpandableListAdapter() != null);
		ExpandableListAdapter days = records.getExpandableListAdapter();
		// Groups are days with the newest first, and the second group must already be expanded.
		assertEquals("2031-01-08", days.getGroup(0));
		assertEquals("2031-01-07", days.getGroup(1));
		assertTrue(records.isGroupExpanded(1));
		// A null convertView makes the adapter build the first record of the earlier day from
		// scratch.
		View record = days.getChildView(1, 0, false, null, records);
		// The detail line joins the record's time with two labels, separated by four spaces; the
		// 10:00 comes from NOW's hour.
		assertEquals("10:00    纪律    课堂表现", text(record, R.id.tv_detail));
		assertEquals("认真听讲", text(record, R.id.tv_evalueate));
		// Positive scores are shown with an explicit plus sign.
		assertEquals("+2", text(record, R.id.tv_score));
	}

	/** Picks a course in the title's popup, as soon as it opens. */
	private static void pickCourse(ClassInfoActivity info, int position) {
		// The popup's list is clicked right away with a null view, so only the position and id
		// reach its listener.
		info.findViewById(R.id.tv_title).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(R.id.listview)).performItemClick(null, position, position);
	}

	/** The extras FragmentChaxunNew gives a row of the seed's grade (year 7, grade 3). */
	private static Intent classInfo(int classId, String name, String type) {
		return new Intent().putExtra("classId", classId).putExtra("className", name).putExtra("yearId", 7)
				.putExtra("gradeId", 3).putExtra("type_class", type);
	}

	private static void assertExtras(Intent want, Intent got) {
		// Only the keys of want are compared, so got may carry extra extras without failing.
		for (String key : want.getExtras().keySet()) {
			assertEquals(key, want.getExtras().get(key), got.getExtras().get(key));
		}
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A ranking row (or the student screen's head): a medal for the first three, else the rank. */
	private static void assertRow(View row, String rank, String name, String score, String level) {
		// A medal is expected only when the row has an re_img view and the rank is 1 to 3; in
		// every other case the rank text must show.
		boolean medal = row.findViewById(R.id.re_img) != null && Integer.parseInt(rank) <= 3;
		if (row.findViewById(R.id.re_img) != null) {
			assertEquals(medal, row.findViewById(R.id.re_img).getVisibility() == View.VISIBLE);
		}
		// Ranking rows hold their rank in R.id.rank, and the student screen's header holds it in
		// R.id.mingci.
		TextView mingci = row.findViewById(row.findViewById(R.id.rank) != null ? R.id.rank : R.id.mingci);
		assertEquals(!medal, mingci.getVisibility() == View.VISIBLE);
		assertEquals(rank, mingci.getText().toString());
		assertEquals(name, text(row, R.id.name));
		assertEquals(score, text(row, R.id.score));
		assertEquals(level, text(row, R.id.tv2));
	}

	@SuppressWarnings("unchecked")
	private static List<Object> series(android.app.Activity activity) {
		try {
			// Reads FancyChart's private data field from the chart view; renaming that field
			// breaks every chart assertion.
			Field data = FancyChart.class.getDeclaredField("data");
			data.setAccessible(true);
			return (List<Object>) data.get(activity.findViewById(R.id.chart));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A chart line: its colour and its points at x = 1..7, labelled with the days 02..08. */
	private static void assertSeries(Object line, String color, int... ys) {
		try {
			Field c = line.getClass().getDeclaredField("color"), p = line.getClass().getDeclaredField("points"),
					x = line.getClass().getDeclaredField("xValues");
			c.setAccessible(true);
			p.setAccessible(true);
			x.setAccessible(true);
			assertEquals(Color.parseColor(color), c.getInt(line));
			List<String> got = new ArrayList<String>(), want = new ArrayList<String>();
			// Points are compared as "x:y" strings of floats. For example, ys {0, 0, 0, 0, 0, 1,
			// 2} must give "1.0:0.0" through "7.0:2.0".
			for (Object point : (List<?>) p.get(line)) {
				got.add(point.getClass().getField("x").get(point) + ":" + point.getClass().getField("y").get(point));
			}
			for (int i = 0; i < ys.length; i++) {
				want.add((float) (i + 1) + ":" + (float) ys[i]);
			}
			assertEquals(want, got);
			// The xValues map's values, in iteration order, must be exactly the seven day labels.
			assertEquals("[02, 03, 04, 05, 06, 07, 08]", ((java.util.Map<?, ?>) x.get(line)).values().toString());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
