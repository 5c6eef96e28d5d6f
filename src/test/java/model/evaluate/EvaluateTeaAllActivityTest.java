/*
 * Tests the multi-select evaluation screen, reached from cell 1 of the evaluation grid: choosing
 * and inverting students, evaluating them through the banner, an elective's students, the score
 * cap, and inverting with nothing loaded. open starts the grid screen, taps its second cell and
 * starts the activity that tap asked for. It then waits until the last student cell is laid out.
 */
package model.evaluate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.schoolfortongbaoyujie.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EvaluateTeaAllActivityTest extends EvaluateTest {
	private EvaluateTeaAllActivity screen;
	private GridView grid;

	/** Opens the multi-select screen from the second cell of the screen this intent starts. */
	private TextView open(Intent intent) {
		EvaluateTeaActivity caller = start(EvaluateTeaActivity.class, intent);
		waitFor(() -> ((TextView) caller.findViewById(R.id.kecheng)).length() > 0);
		tap((GridView) caller.findViewById(R.id.gridview_tea), 1);
		screen = start(EvaluateTeaAllActivity.class, shadowOf(caller).getNextStartedActivity());
		grid = (GridView) screen.findViewById(R.id.gridview_tea);
		// Every student's cell laid out (five in the class, three in the elective).
		waitFor(() -> grid.getCount() > 0 && cell(grid, grid.getCount() - 1) != null);
		return (TextView) screen.findViewById(R.id.tv_show);
	}

	@Test
	public void evaluatesTheChosenStudents() {
		// 张三, near the cap, is chosen and then inverted away: his score must not count.
		stored(12, 11, "1111", 19);
		TextView banner = open(firstClass());
		// Cells 0 and 2 are students 12 and 14, so inverting leaves 13, 15 and 16.
		tap(grid, 0);
		tap(grid, 2);
		assertEquals("已选中2项", banner.getText().toString());
		screen.findViewById(R.id.fanxuan).performClick();
		assertEquals("已选中3项", banner.getText().toString());
		banner.performClick();
		// Item 1, value 0 adds 3, so cell 1 (student 13) now shows 3.
		evaluate(1, 0);
		waitFor(() -> "3".equals(text(cell(grid, 1), R.id.check_sorce)));
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		List<Object> ids = new ArrayList<Object>();
		for (JSONObject e : evaluations()) {
			ids.add(e.get("stuId"));
		}
		// First comes student 12's stored 19, then one record each for 13, 15 and 16.
		assertEquals(Arrays.asList(12, 13, 15, 16), ids);
	}

	@Test
	public void evaluatesAnElectivesChosenStudents() {
		TextView banner = open(tapCell(evaluateTab(), R.id.xuanxiu_gridview, 0));
		tap(grid, 1);
		banner.performClick();
		// The confirm popup here is titled 课堂, and the choice stores scoreId 921, worth 1.
		assertEquals("课堂", evaluate(1, 0));
		waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject e = evaluations().get(0);
		assertEquals(Arrays.asList("S", 9, "921", 1), Arrays.asList(e.get("type"), e.get("courseId"), e.get("scoreId"), e.get("score")));
	}

	@Test
	public void aChosenStudentOverTheCapIsRefused() {
		// Student 13 already has 19 in scheme 11, so item 0's 2 would pass the cap and only the
		// stored record remains.
		stored(13, 11, "1111", 19);
		TextView banner = open(firstClass());
		tap(grid, 1);
		banner.performClick();
		evaluate(0, 0);
		waitFor(() -> "分数超出上限，评价失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, evaluations().size());
	}

	@Test
	public void invertingWithNoStudentsShownChangesNothing() {
		EvaluateTeaActivity caller = start(EvaluateTeaActivity.class, firstClass());
		waitFor(() -> ((TextView) caller.findViewById(R.id.kecheng)).length() > 0);
		tap((GridView) caller.findViewById(R.id.gridview_tea), 1);
		// Going offline before the screen starts leaves it with no students.
		goOffline();
		screen = start(EvaluateTeaAllActivity.class, shadowOf(caller).getNextStartedActivity());
		screen.findViewById(R.id.fanxuan).performClick();
		assertEquals("请检查网络连接!", ShadowToast.getTextOfLatestToast());
		// The count banner stays hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.tv_show).getVisibility());
	}
}
