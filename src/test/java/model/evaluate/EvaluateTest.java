package model.evaluate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.schoolfortongbaoyujie.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import model.teacher.TeaMainActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import support.SchoolTest;

/**
 * The teacher's evaluation screens as the app reaches them, on a stand-in without seed evaluations
 * (they are dated relative to today); each test stores what it needs.
 */
public abstract class EvaluateTest extends SchoolTest {

	@Before
	public void noEvaluations() {
		server.data.root.getJSONArray("evaluations").clear();
	}

	/** Stores an evaluation of a class scheme by teacher 1, dated now. */
	protected JSONObject stored(int stuId, int scheme, String scoreId, int score) {
		JSONObject e = new JSONObject();
		e.put("teacherId", 1);
		e.put("stuId", stuId);
		e.put("type", "N");
		e.put("classId", 101);
		e.put("courseId", scheme);
		e.put("scoreId", scoreId);
		e.put("score", score);
		// Requests are answered on other threads while the test runs, so the data is touched only
		// under its lock.
		synchronized (server.data) {
			return server.data.addEvaluation(e);
		}
	}

	protected List<JSONObject> evaluations() {
		synchronized (server.data) {
			return server.data.evaluations(e -> true);
		}
	}

	/** wanglaoshi's 评价 tab, after logging in. */
	protected static TeaMainActivity evaluateTab() {
		return start(TeaMainActivity.class, logIn("wanglaoshi", "123456"));
	}

	/** Taps a cell of a grid of the 评价 tab and answers the screen it starts. */
	protected static Intent tapCell(TeaMainActivity main, int gridId, int position) {
		tap((AdapterView<?>) main.findViewById(gridId), position);
		return shadowOf(main).getNextStartedActivity();
	}

	/** The intent of EvaluateTeaActivity for wanglaoshi's first class. */
	protected static Intent firstClass() {
		return tapCell(evaluateTab(), R.id.evaluate_gridview, 0);
	}

	/** Taps a cell once it is laid out. */
	protected static void tap(AdapterView<?> grid, int position) {
		waitFor(() -> cell(grid, position) != null);
		grid.performItemClick(cell(grid, position), position, position);
	}

	protected static View cell(AdapterView<?> grid, int position) {
		// Only laid-out rows have children; null when the position is not shown.
		return grid.getChildAt(position - grid.getFirstVisiblePosition());
	}

	protected static String text(View view, int id) {
		TextView text = view == null ? null : (TextView) view.findViewById(id);
		return text == null ? null : text.getText().toString();
	}

	/** The shown view with this id in the newest window that has one (popups are windows). */
	protected static View shown(int id) {
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
				RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
		// Newest window first, so an open popup's view wins over the screen's.
		for (int i = windows.size() - 1; i >= 0; i--) {
			View view = windows.get(i).findViewById(id);
			if (view != null && view.isShown()) {
				return view;
			}
		}
		return null;
	}

	/** In the open criteria popup: picks a value of an item, then confirms it; answers the confirm popup's title. */
	protected static String evaluate(int item, int value) {
		waitFor(() -> shown(R.id.list_expandable) != null
				&& ((ExpandableListView) shown(R.id.list_expandable)).getExpandableListAdapter() != null);
		ExpandableListView criteria = (ExpandableListView) shown(R.id.list_expandable);
		// A child's flat position exists only in an expanded group.
		criteria.expandGroup(item);
		criteria.performItemClick(null,
				criteria.getFlatListPosition(ExpandableListView.getPackedPositionForChild(item, value)), 0);
		waitFor(() -> shown(R.id.dialog_sumbit) != null);
		String title = ((TextView) shown(R.id.dialog_title)).getText().toString();
		shown(R.id.dialog_sumbit).performClick();
		return title;
	}

	/** Pulls a list down from its top (refresh) or up from its end (next page). */
	protected static void pull(PullToRefreshListView list, boolean down) {
		// Waits for any earlier refresh or page load to finish.
		waitFor(() -> !list.isHeaderShown() && !list.isFooterShown());
		list.getRefreshableView().setSelection(down ? 0 : list.getRefreshableView().getCount() - 1);
		// The list must actually rest at its top or end before the drag starts.
		waitFor(() -> down ? list.getRefreshableView().getFirstVisiblePosition() == 0
				: list.getRefreshableView().getLastVisiblePosition() == list.getRefreshableView().getCount() - 1);
		float y = list.getHeight() / 2f;
		// Press, a 20 px move, a 200 px move, then release at the end point; pulling down drags
		// toward larger y.
		float[] moves = { y, y + (down ? 20 : -20), y + (down ? 200 : -200), y + (down ? 200 : -200) };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		long time = SystemClock.uptimeMillis();
		for (int i = 0; i < moves.length; i++) {
			// Events 10 ms apart, all from one down time.
			MotionEvent event = MotionEvent.obtain(time, time + i * 10, actions[i], 10, moves[i], 0);
			list.dispatchTouchEvent(event);
			event.recycle();
		}
	}
}
