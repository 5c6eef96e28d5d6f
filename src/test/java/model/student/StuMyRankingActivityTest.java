/*
 * Robolectric tests of the ranking screen (StuMyRankingActivity), opened from the trophy on the
 * main screen. With zhangsan and another student credited, the class list shows five rows with
 * medals on the first three, and my-rank shows zhangsan's own row. The grade button switches to a
 * three-row grade list and changes both buttons' backgrounds. Offline, the screen shows a toast
 * and closes its loading dialog.
 */
package model.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StuMyRankingActivityTest extends StudentTest {

	@Test
	public void trophyShowsClassAndGradeRankingWithMedalsAndMyRow() {
		credit(12, 100);
		credit(14, 150);
		StuMainActivity main = mainScreen().get();
		main.findViewById(R.id.iv_stu_main_jiangbei).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(StuMyRankingActivity.class.getName(), open.getComponent().getClassName());
		StuMyRankingActivity ranking = start(StuMyRankingActivity.class, open);
		ListView list = ranking.findViewById(R.id.lv_dialogcenter_rank);
		// A later reply fills the list with the five students of the class.
		waitFor(() -> list.getAdapter().getCount() == 5);
		assertRow(list, 0, R.drawable.guanjun, "王五", "151", "2级-7段");
		assertRow(list, 1, R.drawable.yajun, "张三", "107", "2级-2段");
		assertRow(list, 2, R.drawable.jijun, "赵六", "0", "1级-1段");
		// Row 4 has no medal background, which assertRow writes as 0; its score is -2.
		assertRow(list, 4, 0, "李四", "-2", "1级-1段");
		// Past the medals, the rank number shows as text.
		assertEquals("5", text(list.getAdapter().getView(4, null, list).findViewById(R.id.tv_item_rank_num)));

		View mine = ranking.findViewById(R.id.ll_dialogcenter_rank);
		// The student's own row stays hidden until the my-rank button is clicked.
		assertFalse(mine.isShown());
		ranking.findViewById(R.id.iv_center_dialog_my_rank).performClick();
		assertTrue(mine.isShown());
		assertEquals("2 张三 107 2级-2段", text(ranking, R.id.tv_dialogcenter_rank_rank) + " "
				+ text(ranking, R.id.tv_dialogcenter_rank_name) + " " + text(ranking, R.id.tv_dialogcenter_rank_sorce)
				+ " " + text(ranking, R.id.tv_dialogcenter_rank_level));

		View grade = ranking.findViewById(R.id.btn_center_dialog_my_rank_grade);
		// The click is repeated inside the wait until the grade list has arrived with three rows.
		waitFor(() -> grade.performClick() && list.getAdapter().getCount() == 3);
		assertFalse(mine.isShown());
		// Switching changes the backgrounds of both buttons.
		assertEquals(R.drawable.nianjipaiming, shadowOf(grade.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.banjipaimingwei, shadowOf(ranking.findViewById(R.id.btn_center_dialog_my_rank_class)
				.getBackground()).getCreatedFromResId());
		// The grade's first three, class 102's zhouba third.
		assertRow(list, 2, R.drawable.jijun, "周八", "3", "1级-1段");
	}

	@Test
	public void withoutNetworkTheLoadingDialogCloses() {
		StuMainActivity main = mainScreen().get();
		main.findViewById(R.id.iv_stu_main_jiangbei).performClick();
		// The network goes off after the click, so only the ranking screen meets the missing
		// network.
		goOffline();
		StuMyRankingActivity ranking = start(StuMyRankingActivity.class, shadowOf(main).getNextStartedActivity());
		assertEquals("网络已断开，请重新连接", ShadowToast.getTextOfLatestToast());
		assertFalse(ranking.dialog.isShowing());
	}

	private static String text(StuMyRankingActivity ranking, int id) {
		return text((TextView) ranking.findViewById(id));
	}

	private static void assertRow(ListView list, int position, int medal, String name, String score, String level) {
		View row = list.getAdapter().getView(position, null, list);
		TextView num = row.findViewById(R.id.tv_item_rank_num);
		// A row with no background counts as medal 0.
		assertEquals(medal, num.getBackground() == null ? 0 : shadowOf(num.getBackground()).getCreatedFromResId());
		assertEquals(name, text(row.findViewById(R.id.tv_item_rank_name)));
		assertEquals(score, text(row.findViewById(R.id.tv_item_rank_sorce)));
		assertEquals(level, text(row.findViewById(R.id.tv_item_rank_level)));
	}
}
