/*
 * Tests the per-student score screen opened by 查看 in a student's popup on the evaluation grid:
 * totals, records newest first, paging, and switching to last week. storedLastWeek stores a record
 * and sets its evalDate to last week. texts collects a view's texts by id for comparison as a
 * list.
 */
package model.evaluate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.DayOfWeek;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import school.SchoolData;

public class SeekNumActivityTest extends EvaluateTest {

	private void storedLastWeek(int score) {
		// Monday of this week minus three days is last week's Friday, formatted with
		// SchoolData.DATE_TIME. put then sets evalDate on the record that stored returns.
		String day = server.data.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusDays(3)
				.format(SchoolData.DATE_TIME);
		stored(12, 11, "1111", score).put("evalDate", day);
	}

	private static List<String> texts(View view, int... ids) {
		String[] texts = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			texts[i] = text(view, ids[i]);
		}
		return Arrays.asList(texts);
	}

	@Test
	public void showsAStudentsScoreAndRecordsByPeriodAndPage() {
		for (int i = 0; i < 11; i++) {
			// Eleven records of +2 and one of -2 are dated now. The +3 falls in last week.
			stored(12, 11, "1111", 2);
		}
		stored(12, 11, "1112", -2);
		storedLastWeek(3);
		// 查看 in the popup of 张三's cell
		EvaluateTeaActivity caller = start(EvaluateTeaActivity.class, firstClass());
		waitFor(() -> ((TextView) caller.findViewById(R.id.kecheng)).length() > 0);
		tap((GridView) caller.findViewById(R.id.gridview_tea), 2);
		waitFor(() -> shown(R.id.list_title_chakan) != null);
		shown(R.id.list_title_chakan).performClick();
		SeekNumActivity screen = start(SeekNumActivity.class, shadowOf(caller).getNextStartedActivity());
		View top = screen.findViewById(R.id.seek_histroy_topll);
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.seek_listview);
		ListView rows = list.getRefreshableView();
		waitFor(() -> rows.getCount() == 10);
		// This week, +22 and -2 give 20. The newest record, the -2, comes first.
		assertEquals(Arrays.asList("20分", "+22分", "-2分"),
				texts(top, R.id.seek_histroy_score, R.id.seek_jia_score, R.id.seek_jian_score));
		assertEquals(Arrays.asList("纪律", "上课讲话", "-2"),
				texts(rows.getChildAt(0), R.id.seek_bean_title, R.id.seek_bean_xiang, R.id.seek_bean_fen));
		pull(list, false);
		// Pulling up brings in the other two rows, 12 in all.
		waitFor(() -> rows.getCount() == 12);

		screen.findViewById(R.id.seek_benzhou).performClick();
		waitFor(() -> shown(R.id.seek_text2) != null);
		// seek_text2 in the period popup picks last week, which holds only the +3.
		shown(R.id.seek_text2).performClick();
		waitFor(() -> rows.getCount() == 1);
		assertEquals(Arrays.asList("上周得分", "3分"), texts(top, R.id.seek_histroy_toptitle, R.id.seek_histroy_score));
		storedLastWeek(-1);
		pull(list, true);
		waitFor(() -> rows.getCount() == 2);
		// After -1 is stored last week, a refresh shows two rows and 3-1=2.
		assertEquals("2分", text(top, R.id.seek_histroy_score));
	}
}
