/*
 * Robolectric tests of the card collection screen (KaPianShouJi), reached by logging in, starting
 * the student main screen and clicking its card button. openCards follows that path and waits
 * until the grid holds two card-type cells and the draw count has arrived. The other test classes
 * reuse it, and cell, to read a cell's text. The tests check the owned-of-total figures and the
 * draw badge. They also check that a lottery with no draws is refused, that the badge returns
 * after the server's draw count changes and the screen resumes, and that offline the screen toasts
 * and its loading dialog is gone.
 */
package model.kapian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import model.student.StuMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.SchoolTest;
import utils.SPUserInfo;

public class KaPianShouJiTest extends SchoolTest {

	/** Logs in, opens 卡片收集 from the main screen and waits for the card types and the draw count. */
	public static ActivityController<KaPianShouJi> openCards(String account, String password) {
		StuMainActivity main = start(StuMainActivity.class, logIn(account, password));
		// Waits until the main screen has stored the total score in SPUserInfo, so the login data
		// is in before the card button is pressed; the credit assertion later reads this same
		// value.
		waitFor(() -> !SPUserInfo.getInstance(main).getSumscore().isEmpty());
		main.findViewById(R.id.btn_kapianshouji).performClick();
		// Under Robolectric the click only records the Intent, so the card screen is built from it
		// by hand and its controller can be handed back for pause and resume.
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<KaPianShouJi> cards = Robolectric.buildActivity(KaPianShouJi.class, intent).setup();
		KaPianShouJi screen = cards.get();
		// Both the two card-type cells and drawCount come from later replies, so callers get a
		// screen whose cells already exist.
		waitFor(() -> screen.navigationView.gridView.getChildCount() == 2 && screen.drawCount != null);
		return cards;
	}

	/** The text of a view in the card type cell at the position. */
	public static String cell(KaPianShouJi screen, int position, int id) {
		return ((TextView) screen.navigationView.gridView.getChildAt(position).findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheCardTypesWithOwnedOfTotalAndTheDraws() {
		KaPianShouJi screen = openCards("zhangsan", "111111").get();
		assertEquals("张三", ((TextView) screen.findViewById(R.id.tv_stu_main_name)).getText().toString());
		assertEquals("学分:" + SPUserInfo.getInstance(screen).getSumscore(),
				((TextView) screen.findViewById(R.id.tv_stu_main_sredit_up_cha)).getText().toString());
		assertEquals("动物", cell(screen, 0, R.id.text));
		// Each cell reads owned/total: zhangsan owns one card of four in each type.
		assertEquals("1/4", cell(screen, 0, R.id.yongyou));
		assertEquals("植物", cell(screen, 1, R.id.text));
		assertEquals("1/4", cell(screen, 1, R.id.yongyou));
		View first = screen.navigationView.gridView.getChildAt(0);
		waitFor(() -> ((ImageView) first.findViewById(R.id.img)).getDrawable() != null);
		TextView badge = (TextView) screen.findViewById(R.id.choujiangshu);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("2", badge.getText().toString());
	}

	@Test
	public void noDrawsRefusesTheLotteryAndTheBadgeComesBackWithDraws() {
		ActivityController<KaPianShouJi> cards = openCards("lisi", "222222");
		KaPianShouJi screen = cards.get();
		TextView badge = (TextView) screen.findViewById(R.id.choujiangshu);
		// lisi starts with no draws, so the badge is hidden rather than showing 0.
		assertEquals(View.GONE, badge.getVisibility());
		screen.findViewById(R.id.choujiang).performClick();
		assertEquals("您没有抽奖的次数！", ShadowToast.getTextOfLatestToast());
		// A refused lottery starts no activity.
		assertNull(shadowOf(screen).getNextStartedActivity());

		// Gives the student with id 13 one draw on the server; the screen only sees it once it
		// asks again.
		server.data.root.getJSONObject("draws").put("13", 1);
		// Pausing and resuming makes the screen request the draw count again, and the badge then
		// shows it.
		cards.pause().resume();
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("1", badge.getText().toString());
		screen.findViewById(R.id.choujiang).performClick();
		assertNotNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void withoutNetworkTheLoadingDialogGoes() {
		logIn("zhangsan", "111111");
		goOffline();
		// Started directly rather than through openCards, since the main screen would need the
		// network; logIn has stored the user before going offline.
		KaPianShouJi screen = start(KaPianShouJi.class, new Intent(RuntimeEnvironment.getApplication(), KaPianShouJi.class));
		assertFalse(screen.dialog.isShowing());
		assertEquals("网络已断开，请重新连接", ShadowToast.getTextOfLatestToast());
	}
}
