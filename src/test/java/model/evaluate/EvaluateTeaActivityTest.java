/*
 * Exercises the teacher's evaluation grid from the 评价 tab: scoring one student, the whole class, a
 * team's checked members and an elective's student, switching schemes, the cap per scheme and
 * reloading on resume. open builds the activity through an ActivityController kept in a field, so
 * a test can pause and resume it. It then waits for the title, the third cell and the end of the
 * loading text. Tests tap cells, find popups with shown, and read stored records back from the
 * server with evaluations().
 */
package model.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.schoolfortongbaoyujie.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.evaluate.adapter.EvaluateStuXiaoAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class EvaluateTeaActivityTest extends EvaluateTest {
	private ActivityController<EvaluateTeaActivity> controller;
	private GridView grid;

	/** Opens the screen with the intent its caller gives, once the title and the grid are loaded. */
	private TextView open(Intent intent) {
		controller = Robolectric.buildActivity(EvaluateTeaActivity.class, intent).setup();
		grid = (GridView) controller.get().findViewById(R.id.gridview_tea);
		TextView title = (TextView) controller.get().findViewById(R.id.kecheng);
		waitFor(() -> title.length() > 0 && cell(grid, 2) != null && shown(R.id.loadingTv) == null);
		return title;
	}

	private String score(int position) {
		return text(cell(grid, position), R.id.item_stu_sorce);
	}

	private List<Object> stuIds() {
		List<Object> ids = new ArrayList<Object>();
		for (JSONObject e : evaluations()) {
			ids.add(e.get("stuId"));
		}
		return ids;
	}

	private void chooseScheme(TextView title, int position) {
		title.performClick();
		waitFor(() -> shown(R.id.kechen_list) != null);
		tap((ListView) shown(R.id.kechen_list), position);
	}

	private void showTeams() {
		controller.get().findViewById(R.id.xiaozu_text).performClick();
		// Team cells carry item_xiao_name, so this text appearing shows that the grid has switched
		// to teams.
		waitFor(() -> text(cell(grid, 1), R.id.item_xiao_name) != null);
	}

	private GridView teamMembers(int count) {
		// Waits for the team popup to lay out exactly this many members.
		waitFor(() -> shown(R.id.gridview_xiao) != null && ((GridView) shown(R.id.gridview_xiao)).getChildCount() == count);
		return (GridView) shown(R.id.gridview_xiao);
	}

	@Test
	public void evaluatesOneStudent() {
		// Cell 0 is the whole class, cell 1 is multi-select, and cells 2 onward are students 12 to
		// 16.
		stored(12, 11, "1121", 3);
		TextView title = open(firstClass());
		assertEquals("课堂表现", title.getText().toString());
		waitFor(() -> "3".equals(score(2)));
		tap(grid, 2);
		waitFor(() -> shown(R.id.list_title_chakan) != null);
		evaluate(0, 0);
		// Item 0, value 0 adds 2 to the stored 3, giving 5. The new record is index 1, after the
		// stored one.
		waitFor(() -> "5".equals(score(2)));
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		JSONObject e = evaluations().get(1);
		assertEquals(Arrays.asList(1, 12, "N", 101, 11, "111", "1111", 2), Arrays.asList(e.get("teacherId"),
				e.get("stuId"), e.get("type"), e.get("classId"), e.get("courseId"), e.get("optionId"), e.get("scoreId"), e.get("score")));
	}

	@Test
	public void evaluatesTheWholeClass() {
		open(firstClass());
		tap(grid, 0);
		waitFor(() -> shown(R.id.list_expandable) != null);
		assertNull(shown(R.id.list_title_chakan));
		// Item 1, value 0 is worth 3, with one record per student from 12 to 16, in order.
		evaluate(1, 0);
		waitFor(() -> "3".equals(score(6)));
		assertEquals(Arrays.asList(12, 13, 14, 15, 16), stuIds());
	}

	@Test
	public void evaluatesATeamsMembers() {
		stored(12, 11, "1111", 19);
		open(firstClass());
		showTeams();
		// A team's cell shows its members' average: 19 over two members gives 9.5.
		assertEquals("9.5", text(cell(grid, 0), R.id.item_stu_sorce));
		// The first team, whose 张三 is near the cap, is opened and closed: it must not count for the second.
		tap(grid, 0);
		teamMembers(2);
		shown(R.id.xiao_title_exit).performClick();
		tap(grid, 1);
		GridView members = teamMembers(3);
		// All three members of the second team come checked.
		for (int i = 0; i < 3; i++) {
			assertTrue(((CheckBox) cell(members, i).findViewById(R.id.check_box)).isChecked());
		}
		shown(R.id.xiao_sumbit).performClick();
		evaluate(0, 0);
		// Each of the three gets 2, so the team average is 2.0. Had student 12 been kept from the
		// first team, 19+2 would pass scheme 11's cap.
		waitFor(() -> "2.0".equals(text(cell(grid, 1), R.id.item_stu_sorce)));
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(12, 14, 15, 16), stuIds());
	}

	@Test
	public void aTeamWithNobodyCheckedIsNotEvaluated() {
		open(firstClass());
		showTeams();
		tap(grid, 0);
		GridView members = teamMembers(2);
		// Unchecking both members leaves nobody to submit, and the criteria popup must not open.
		tap(members, 0);
		tap(members, 1);
		shown(R.id.xiao_sumbit).performClick();
		assertEquals("请先选择要评价学生", ShadowToast.getTextOfLatestToast());
		assertNull(shown(R.id.list_expandable));
	}

	@Test
	public void evaluatesAnElectivesStudent() {
		// 围棋 first: the criteria list then starts with another elective's.
		server.data.find("teachers", "id", 1).getJSONArray("electives").add(0, 10);
		// Opens cell 1 of the electives grid.
		TextView title = open(tapCell(evaluateTab(), R.id.xuanxiu_gridview, 1));
		assertEquals("星河学苑", title.getText().toString());
		tap(grid, 2);
		// The first criterion of this elective is 书写, and its first value is worth 2.
		assertEquals("书写", evaluate(0, 0));
		waitFor(() -> "2".equals(score(2)));
		JSONObject e = evaluations().get(0);
		// Elective records carry type S and course 9, and have no classId.
		assertEquals(Arrays.asList(12, "S", 9, "90", "911", 2, null), Arrays.asList(e.get("stuId"), e.get("type"),
				e.get("courseId"), e.get("optionId"), e.get("scoreId"), e.get("score"), e.get("classId")));
	}

	@Test
	public void anotherSchemeReloadsTheGridAndIsEvaluated() {
		stored(12, 12, "1211", 4);
		TextView title = open(firstClass());
		// Student 12's stored 4 belongs to scheme 12, so under scheme 11 he shows 0.
		waitFor(() -> "0".equals(score(2)));
		chooseScheme(title, 1);
		assertEquals("早操", title.getText().toString());
		waitFor(() -> "4".equals(score(2)));
		tap(grid, 2);
		// Scheme 12's item 0, value 0 adds 1, so 4 becomes 5, stored under course 12 and option
		// 121.
		evaluate(0, 0);
		waitFor(() -> "5".equals(score(2)));
		assertEquals(Arrays.asList(12, "121"), Arrays.asList(evaluations().get(1).get("courseId"), evaluations().get(1).get("optionId")));
	}

	@Test
	public void aScoreOverTheChosenSchemesCapIsRefused() {
		// A score of 10 reaches scheme 12's cap, so the next point is refused and nothing more is
		// stored.
		stored(12, 12, "1211", 10);
		TextView title = open(firstClass());
		chooseScheme(title, 1);
		waitFor(() -> "10".equals(score(2)));
		tap(grid, 2);
		evaluate(0, 0);
		waitFor(() -> "分数超出上限，评价失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, evaluations().size());
	}

	@Test
	public void firstStartShowsTheFirstSchemesScoresWhenListsAnswerLate() {
		// Each list answers late, its scores being the courseId asked: on first start the list asked
		// before the schemes are loaded (no courseId) is still out when the first scheme's is asked.
		server.register("/mobile/find_class_member", p -> {
			Thread.sleep(300);
			return JSON.parseObject("{\"data\":[{\"id\":\"12\",\"name\":\"张三\",\"score\":" + p.getInt("courseId") + "}]}");
		});
		open(firstClass());
		waitFor(() -> "11".equals(score(2)));
	}

	@Test
	public void comingBackReloadsTheTeams() {
		open(firstClass());
		showTeams();
		Object teams = grid.getAdapter();
		// Pausing and resuming must replace the team adapter with a new one of the same kind,
		// compared by identity.
		controller.pause().resume();
		waitFor(() -> grid.getAdapter() != teams);
		assertTrue(grid.getAdapter() instanceof EvaluateStuXiaoAdapter);
	}
}
