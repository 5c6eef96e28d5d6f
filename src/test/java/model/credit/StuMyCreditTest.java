/*
 * Drives the student's credit chart screen and its detail screen through Robolectric against
 * `server`, using a fixed set of evaluations and a fixed clock. Each test opens the chart as the
 * logged-in student and may open the detail from it through a start-for-result request. It then
 * checks the chart series, the detail header and rows, the category dialog or the period popup.
 * `Opened` keeps that request, so a test can send the detail's result back to the chart or start a
 * second detail with the same intent. Replies from the server arrive asynchronously, so assertions
 * come after `waitFor` has seen the screen change.
 */
package model.credit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.schoolfortongbaoyujie.R;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import model.credit.adapter.AdapterDialogSetting;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import school.SchoolServer;
import support.SchoolTest;

public class StuMyCreditTest extends SchoolTest {

	/**
	 * The evaluations of the tests, on fixed days: the server's clock stands on Wednesday 2024-05-15,
	 * so this week is 13-15 May and last week 6-12 May. Class 101 has five students.
	 */
	@Before
	public void evaluations() {
		// Clears the evaluations so every sum below comes only from these eight records.
		// `evaluate` moves the server clock to each record's time before adding it.
		server.data.root.getJSONArray("evaluations").clear();
		evaluate("2024-05-02T09:00", 12, "N", 11, "1111", 2);
		evaluate("2024-05-08T09:00", 13, "N", 11, "1112", -2);
		evaluate("2024-05-08T10:00", 12, "S", 9, "911", 2);
		// Student 12's own records this week are 05-14 08:30 (+3), 05-15 08:00 (-2) and 05-15
		// 09:00 (+3). Last week he has only the type S record of 05-08 (+2).
		evaluate("2024-05-14T08:30", 12, "N", 11, "1121", 3);
		evaluate("2024-05-14T09:00", 14, "N", 12, "1211", 1);
		evaluate("2024-05-15T08:00", 12, "N", 12, "1212", -2);
		evaluate("2024-05-15T09:00", 12, "N", 11, "1121", 3);
		// Student 21 is not in the five-student class, so this +3 shows in neither series nor the
		// detail.
		evaluate("2024-05-15T11:00", 21, "N", 11, "1121", 3);
		// Moves the clock past the last record to Wednesday evening, which fixes this week and
		// last week for every test.
		setClock("2024-05-15T18:00");
	}

	@Test
	public void chartShowsTheClassAverageAndOwnScorePerDay() {
		ActivityStuMyCredit chart = openChart();
		GraphicalView view = chartOf(chart);
		// The class score is that day's class total divided by five: 05-02 gives 2/5=0.4, 05-08
		// gives (-2 from student 13, +2 elective from student 12)/5=0, 05-14 gives (3+1)/5=0.8,
		// and 05-15 gives (-2+3)/5=0.2, with student 21 left out. The own series sums student 12's
		// records per day, the elective included.
		assertSeries(view, new String[] { "05-02", "05-08", "05-14", "05-15" },
				new double[] { 0.4, 0, 0.8, 0.2 }, new double[] { 2, 2, 3, 1 });
		// The y axis tops out at 100, although no value here exceeds 3.
		assertEquals(100, view.getRenderer().getYAxisMax(), 0);

		View average = chart.findViewById(R.id.btn_credit_my_rank_class);
		View growth = chart.findViewById(R.id.btn_credit_my_rank_grade);
		// The two buttons toggle. The pressed one gets its plain drawable and the other gets its
		// variant ending in wei, checked in both directions.
		growth.performClick();
		assertEquals(R.drawable.stupingjunfenwei, shadowOf(average.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.stuzengzhangfen, shadowOf(growth.getBackground()).getCreatedFromResId());
		average.performClick();
		assertEquals(R.drawable.stupingjunfen, shadowOf(average.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.stuzengzhangfenwei, shadowOf(growth.getBackground()).getCreatedFromResId());
	}

	@Test
	public void detailShowsThisWeeksRecordsGroupedByDate() {
		ActivityStuMyCreditDetail detail = openDetail(openChart()).detail;
		// This week (13-15 May) student 12 has +3, -2 and +3, so added is 6, removed is 2 and the
		// total is 4 after two spaces.
		assertHeader(detail, "+6", "-2", "本周  4");
		ListView list = (ListView) detail.findViewById(R.id.lv_credit_my_rank_detail_shuju);
		// There are three rows, newest first. The date header shows only on the first row of each
		// day, so row 1 has none, and a minus score is shown unsigned beside the minus icon.
		assertEquals(3, list.getAdapter().getCount());
		assertRow(list, 0, "2024-05-15", "09:00:00 课堂表现 作业 按时完成 3", R.drawable.mingxijiahao);
		assertRow(list, 1, null, "08:00:00 早操 出勤 迟到 2", R.drawable.mingxijianhao);
		assertRow(list, 2, "2024-05-14", "08:30:00 课堂表现 作业 按时完成 3", R.drawable.mingxijiahao);
	}

	@Test
	public void periodPopupReloadsLastWeek() {
		ActivityStuMyCreditDetail detail = openDetail(openChart()).detail;
		// Position 2 of the period popup is last week, reloaded from the server, hence the wait.
		choosePeriod(detail, 2);
		waitFor(() -> text(detail, R.id.tv_my_credit_sorce_time).equals("上周  2"));
		// Last week (6-12 May) student 12 has only the elective +2 of 05-08. Student 13's -2 is
		// not his, so removed reads 0 with no sign.
		assertHeader(detail, "+2", "0", "上周  2");
		assertEquals("上周", text(detail, R.id.iv_rank_credit_detail_setting_time));
		ListView list = (ListView) detail.findViewById(R.id.lv_credit_my_rank_detail_shuju);
		assertEquals(1, list.getAdapter().getCount());
		assertRow(list, 0, "2024-05-08", "10:00:00 书法 书写 工整 2", R.drawable.mingxijiahao);
	}

	@Test
	public void chosenCategoryFiltersTheDetailAndIsHandedBackToTheChart() {
		ActivityStuMyCredit chart = openChart();
		Opened opened = openDetail(chart);
		ActivityStuMyCreditDetail detail = opened.detail;
		waitFor(() -> categories(detail).size() == 3);
		detail.findViewById(R.id.iv_rank_credit_detail_setting).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView choices = (ListView) dialog.findViewById(R.id.lv_dialogcenter);
		// Each dialog row joins the category name with its cap text.
		assertEquals("课堂表现 上限：20分", rowText(choices, 0));
		assertEquals("早操 上限：10分", rowText(choices, 1));
		assertEquals("书法 上限：10分", rowText(choices, 2));

		// Picking the second category (scheme 12) keeps only its records this week: student 12's
		// -2 of 05-15. Added therefore reads +0 and the total -2.
		choices.performItemClick(null, 1, 1);
		waitFor(() -> text(detail, R.id.tv_my_credit_sorce_time).equals("本周  -2"));
		assertHeader(detail, "+0", "-2", "本周  -2");
		assertEquals(1, ((ListView) detail.findViewById(R.id.lv_credit_my_rank_detail_shuju)).getAdapter().getCount());

		detail.findViewById(R.id.iv_rank_credit_detail_exit).performClick();
		// Closing the detail returns the chosen scheme id as option, and type 1, to the chart.
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		Intent back = shadowOf(detail).getResultIntent();
		assertEquals("12", back.getStringExtra("option"));
		assertEquals("1", back.getStringExtra("type"));
		GraphicalView before = chartOf(chart);
		// Hands the result to the chart for the same request. The chart then builds a new
		// GraphicalView, so the wait compares views by identity.
		shadowOf(chart).receiveResult(opened.request.intent, Activity.RESULT_OK, back);
		waitFor(() -> chartOf(chart) != before);
		// With scheme 12 alone, 05-14 has student 14's +1 (0.2 for the class, 0 own) and 05-15 has
		// student 12's -2 (-0.4 and -2). Days without scheme 12 records drop out.
		assertSeries(chartOf(chart), new String[] { "05-14", "05-15" }, new double[] { 0.2, -0.4 },
				new double[] { 0, -2 });
	}

	@Test
	public void failedReplyEmptiesTheList() {
		ActivityStuMyCreditDetail detail = openDetail(openChart()).detail;
		// Without student 12 on the server, the next load is refused and its message is toasted.
		server.data.root.getJSONArray("students").remove(server.data.find("students", "id", 12));
		choosePeriod(detail, 3);
		waitFor(() -> "没有该学生".equals(ShadowToast.getTextOfLatestToast()));
		ListView list = (ListView) detail.findViewById(R.id.lv_credit_my_rank_detail_shuju);
		// A drag lays the list out again: it must know that its rows are gone.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 10, 210, 0));
		// ListView throws during layout if its adapter's count changed without a notification.
		// Reaching zero children therefore shows that the emptied data was announced.
		waitFor(() -> list.getChildCount() == 0);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void aPeriodChosenWhileTheLastOneLoadsIsShown() throws Exception {
		ActivityStuMyCreditDetail detail = openDetail(openChart()).detail;
		// The array is one element long because the wrapper must call the handler that register
		// returns, and that handler exists only after the lambda is built.
		SchoolServer.Api[] real = new SchoolServer.Api[1];
		CountDownLatch answered = new CountDownLatch(1);
		// Only the request with dayType 3 is slowed; the test relies on the period at position 3
		// sending it. Last week's request passes through at once.
		real[0] = server.register("/mobile/loadStuScore1", p -> {
			if ("3".equals(p.get("dayType"))) {
				Thread.sleep(1500); // still running when last week's reply is handled
			}
			Object answer = real[0].call(p);
			// Counts down once a reply is computed, before the app has handled it.
			answered.countDown();
			return answer;
		});
		choosePeriod(detail, 2);
		// Waits for last week's answer, so the second choice is made while that reply is still on
		// its way to the screen. The result of await is ignored, so a timeout just lets the test
		// go on.
		answered.await(5, TimeUnit.SECONDS);
		choosePeriod(detail, 3);
		// The month's reply must win although it arrives last. May holds student 12's +2, +2, +3,
		// -2 and +3: five rows totalling 8.
		waitFor(() -> text(detail, R.id.tv_my_credit_sorce_time).equals("本月  8"));
		assertEquals(5, ((ListView) detail.findViewById(R.id.lv_credit_my_rank_detail_shuju)).getAdapter().getCount());
	}

	@Test
	public void aCategoryWithoutANameShowsNoOtherCategorysTexts() {
		// Blanks the name of scheme 11, the first category in the dialog.
		server.data.find("schemes", "id", 11).put("evaluationName", "");
		ActivityStuMyCreditDetail detail = openDetail(openChart()).detail;
		waitFor(() -> categories(detail).size() == 3);
		detail.findViewById(R.id.iv_rank_credit_detail_setting).performClick();
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialogcenter);
		// A fresh view of row 1 is reused as the convertView of row 0, so any text left over from
		// row 1 would show.
		View recycled = choices.getAdapter().getView(1, null, choices);
		// rowText adds a space only after a non-empty text, so "" means both the name and the
		// condition came out empty.
		assertEquals("", rowText(choices.getAdapter().getView(0, recycled, choices),
				R.id.tv_stu_dialog_credit_detail_icon, R.id.tv_stu_dialog_credit_detail_condition));
		// Runs the same check for AdapterDialogSetting's group views, built over the detail's
		// private gList.
		AdapterDialogSetting expandable = new AdapterDialogSetting(detail, ReflectionHelpers.getField(detail, "gList"), null);
		recycled = expandable.getGroupView(1, false, null, choices);
		assertEquals("", rowText(expandable.getGroupView(0, false, recycled, choices),
				R.id.tv_stu_dialog_credit_detail_icon, R.id.tv_stu_dialog_credit_detail_condition));
	}

	@Test
	public void withoutNetworkTheDetailsSpinnerGoes() {
		Opened opened = openDetail(openChart());
		goOffline();
		choosePeriod(opened.detail, 2);
		// Offline, choosing a period must leave the detail's cdialog hidden. A second detail
		// started with the same intent must also leave it hidden, and a toast reports the lost
		// network.
		assertFalse(opened.detail.cdialog.isShowing());
		assertFalse(start(ActivityStuMyCreditDetail.class, opened.request.intent).cdialog.isShowing());
		assertEquals("网络已断开，请重新连接", ShadowToast.getTextOfLatestToast());
	}

	private void evaluate(String when, int stuId, String type, int courseId, String scoreId, int score) {
		// Fixing the clock at the record's time before adding it dates each record as given. The
		// clock stays there until the next call.
		setClock(when);
		JSONObject e = new JSONObject();
		e.put("teacherId", 1);
		e.put("stuId", stuId);
		e.put("type", type);
		e.put("courseId", courseId);
		e.put("scoreId", scoreId);
		e.put("score", score);
		server.data.addEvaluation(e);
	}

	private void setClock(String when) {
		ZoneId zone = ZoneId.systemDefault();
		// Reads the time in the JVM's default zone, so the server sees the same local date and
		// time as written.
		server.data.clock = Clock.fixed(LocalDateTime.parse(when).atZone(zone).toInstant(), zone);
	}

	/** The chart screen as the personal centre starts it: no extras, the logged-in student. */
	private static ActivityStuMyCredit openChart() {
		// Logs in as zhangsan, whose records are the ones the own series and the detail expect.
		logIn("zhangsan", "111111");
		ActivityStuMyCredit chart = start(ActivityStuMyCredit.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityStuMyCredit.class));
		// The chart is added to its host only after the server has replied.
		waitFor(() -> chartOf(chart) != null);
		return chart;
	}

	private static GraphicalView chartOf(ActivityStuMyCredit chart) {
		LinearLayout host = (LinearLayout) chart.findViewById(R.id.linearLayout_line_credit);
		// Returns null until the host holds its GraphicalView, which is its first child.
		return host.getChildCount() == 0 ? null : (GraphicalView) host.getChildAt(0);
	}

	/**
	 * Keeps the start request so a test can hand a result back to the chart or start another
	 * detail with the same intent.
	 */
	private static class Opened {
		IntentForResult request;
		ActivityStuMyCreditDetail detail;
	}

	/** The detail as 详情 starts it, once this week's records are shown. */
	private static Opened openDetail(ActivityStuMyCredit chart) {
		chart.findViewById(R.id.iv_credit_dialog_my_rank).performClick();
		Opened opened = new Opened();
		opened.request = shadowOf(chart).getNextStartedActivityForResult();
		// The chart must start the detail with request code 0.
		assertEquals(0, opened.request.requestCode);
		opened.detail = start(ActivityStuMyCreditDetail.class, opened.request.intent);
		// The total text contains its two spaces only once a reply is shown, so this waits for
		// this week's load.
		waitFor(() -> text(opened.detail, R.id.tv_my_credit_sorce_time).contains("  "));
		return opened;
	}

	private static void choosePeriod(ActivityStuMyCreditDetail detail, int position) {
		detail.findViewById(R.id.iv_rank_credit_detail_setting_time).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView periods = (ListView) popup.getContentView().findViewById(R.id.lv_pop_party_major);
		// Clicks this row of the period popup's list, passing the position as the id as well.
		periods.performItemClick(null, position, position);
	}

	/** The categories loaded so far: the dialog shows what is there when it opens. */
	private static List<?> categories(ActivityStuMyCreditDetail detail) {
		return ReflectionHelpers.getField(detail, "gList");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void assertHeader(Activity detail, String added, String removed, String total) {
		assertEquals(added, text(detail, R.id.tv_my_credit_sorce_jia));
		assertEquals(removed, text(detail, R.id.tv_my_credit_sorce_jian));
		assertEquals(total, text(detail, R.id.tv_my_credit_sorce_time));
	}

	/** A detail row: its date header (null when hidden), its texts and its plus or minus icon. */
	private static void assertRow(ListView list, int position, String date, String texts, int icon) {
		// getView with no convertView builds a fresh row, untouched by earlier rows.
		View row = list.getAdapter().getView(position, null, list);
		TextView header = (TextView) row.findViewById(R.id.tv_item_credit_detail_date);
		// A hidden header counts as null, so a row without a date compares equal to null.
		assertEquals(date, header.getVisibility() == View.VISIBLE ? header.getText().toString() : null);
		assertEquals(texts, rowText(row, R.id.tv_item_credit_detail_time, R.id.tv_item_credit_detail_type,
				R.id.tv_item_credit_detail_name, R.id.tv_item_credit_detail_content, R.id.tv_item_credit_detail_sorce));
		ImageView sign = (ImageView) row.findViewById(R.id.iv_item_credit_detail_jiahao);
		assertEquals(icon, shadowOf(sign.getDrawable()).getCreatedFromResId());
	}

	private static String rowText(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		return rowText(adapter.getView(position, null, list), R.id.tv_stu_dialog_credit_detail_icon,
				R.id.tv_stu_dialog_credit_detail_condition);
	}

	private static String rowText(View row, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			// Puts one space between texts but none before the first, so an empty leading text
			// leaves no space.
			s.append(s.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
		}
		return s.toString();
	}

	private static void assertSeries(GraphicalView view, String[] days, double[] classScores, double[] ownScores) {
		// Series 0 is the class and series 1 the student's own.
		XYSeries cls = view.getDataset().getSeriesAt(0), own = view.getDataset().getSeriesAt(1);
		assertEquals("班级分数", cls.getTitle());
		assertEquals("个人分数", own.getTitle());
		String[] labels = new String[days.length];
		double[] c = new double[cls.getItemCount()], o = new double[own.getItemCount()];
		for (int i = 0; i < days.length; i++) {
			// Day labels are read from the renderer's x text labels at 0, 1, 2 and so on, as many
			// as the days expected.
			labels[i] = view.getRenderer().getXTextLabel((double) i);
		}
		for (int i = 0; i < c.length; i++) {
			c[i] = cls.getY(i);
		}
		for (int i = 0; i < o.length; i++) {
			o[i] = own.getY(i);
		}
		// assertArrayEquals also compares lengths, so an extra or a missing point fails.
		assertArrayEquals(days, labels);
		assertArrayEquals(classScores, c, 0.001);
		assertArrayEquals(ownScores, o, 0.001);
	}
}
