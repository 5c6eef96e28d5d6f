/*
 * Tests the teacher's evaluation history opened from the 评价 tab: ten rows per page, loading more
 * by pulling up and refreshing by pulling down, the end-of-list toast, and retrying a failed page.
 * open stores 17 records and leaves the list with both pages loaded. The failure test swaps the
 * /mobile/get_class_newest_eval handler for one that throws, then restores the handler that
 * register returned.
 */
package model.evaluate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.example.schoolfortongbaoyujie.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import model.teacher.TeaMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import school.SchoolServer;

public class HistroyActivityTest extends EvaluateTest {
	private PullToRefreshListView list;

	/** 17 evaluations by the teacher, the newest of 张三; the screen as 评价记录 opens it. */
	private ListView open() {
		// Stores sixteen records for student 13 and then student 12's, so his is the newest.
		for (int i = 0; i < 16; i++) {
			stored(13, 11, "1111", 2);
		}
		stored(12, 12, "1212", -2);
		TeaMainActivity main = evaluateTab();
		main.findViewById(R.id.fanxuan_stime).performClick();
		HistroyActivity screen = start(HistroyActivity.class, shadowOf(main).getNextStartedActivity());
		list = (PullToRefreshListView) screen.findViewById(R.id.history_list);
		// The first page holds 10 rows, and pulling up fetches the remaining 7.
		waitFor(() -> list.getRefreshableView().getCount() == 10);
		pull(list, false);
		waitFor(() -> list.getRefreshableView().getCount() == 17);
		return list.getRefreshableView();
	}

	private static List<String> row(View row) {
		return Arrays.asList(text(row, R.id.stu_names), text(row, R.id.classnames), text(row, R.id.type_name),
				text(row, R.id.type_content), text(row, R.id.history_score));
	}

	@Test
	public void showsTheNewestEvaluationsPageByPage() {
		ListView rows = open();
		stored(14, 11, "1121", 3);
		pull(list, true);
		// A refresh drops back to a first page of 10, with the new record of student 14 on top and
		// student 12's -2 second.
		waitFor(() -> rows.getCount() == 10 && "王五".equals(text(rows.getChildAt(0), R.id.stu_names)));
		assertEquals(Arrays.asList("张三", "初一(1)班", "出勤", "迟到", "-2"), row(rows.getChildAt(1)));
	}

	@Test
	public void pullingPastTheLastPageSaysSo() {
		ListView rows = open();
		// Both pages are already loaded, so another pull finds nothing more and the count stays
		// 17.
		pull(list, false);
		waitFor(() -> "已经到底了...".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(17, rows.getCount());
	}

	@Test
	public void aFailedPageSaysSoAndIsAskedAgain() {
		ListView rows = open();
		pull(list, true);
		waitFor(() -> rows.getCount() == 10);
		// register returns the handler it replaces, which is kept so it can be restored.
		SchoolServer.Api newest = server.register("/mobile/get_class_newest_eval", p -> {
			throw new IOException("down");
		});
		pull(list, false);
		waitFor(() -> ShadowToast.showedToast("请求失败!"));
		// Once the handler is restored, the same page is asked for again and the list reaches 17.
		server.register("/mobile/get_class_newest_eval", newest);
		pull(list, false);
		waitFor(() -> rows.getCount() == 17);
	}
}
