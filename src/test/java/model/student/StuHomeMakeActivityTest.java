/*
 * Robolectric tests of the home-building screen (StuHomeMakeActivity), opened from the student
 * main screen. With a 100-point credit they check zhangsan's level, credit and home pictures, and
 * the upgrade popup that comes after a delay and shows once per level. Other tests check that
 * replies arriving after the screen is destroyed raise no failure toast, and that destroying the
 * screen drops a pending popup. The last checks that the main screen refuses home building while
 * its ranking is missing.
 */
package model.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.schoolfortongbaoyujie.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import utils.SharePreferenceUtil;

public class StuHomeMakeActivityTest extends StudentTest {

	@Test
	public void homeShowsOnePicturePerItemAndTheUpgradeOnce() {
		// 100 points on top of zhangsan's existing score make 107, above the starting level.
		credit(12, 100);
		StuMainActivity main = mainScreen().get();
		main.findViewById(R.id.btn_jiayuanjianshe).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		// The click only records the Intent; its class name shows which screen it targets.
		assertEquals(StuHomeMakeActivity.class.getName(), open.getComponent().getClassName());
		StuHomeMakeActivity home = start(StuHomeMakeActivity.class, open);
		assertEquals("张三", text(home.findViewById(R.id.tv_stu_main_name)));
		assertEquals("二级二段", text(home.findViewById(R.id.tv_duanwei)));
		// No classmate has more points here, so the gap reads 0.
		assertEquals("距离班级上一名还差：0分", text(home.findViewById(R.id.tv_stu_main_sredit)));
		assertEquals("学分：107", text(home.findViewById(R.id.tv_xuefen)));
		// 2级-2段: the tree fully grown, the house at stage 2, nothing built beyond.
		waitFor(() -> shows(home.findViewById(R.id.img_tree), R.drawable.tree9)
				&& shows(home.findViewById(R.id.img_house), R.drawable.house2));
		// img_land holds no Glide picture at this level.
		assertNull(loaded(home.findViewById(R.id.img_land)));

		// Above the starting level: the upgrade shows the house's stage-2 card.
		waitFor(() -> latestPopup() != null);
		// The popup appears after a delay, so the test waits until Robolectric has recorded it.
		PopupWindow popup = latestPopup();
		waitFor(() -> shows(popup.getContentView().findViewById(R.id.image_grow), R.drawable.growhouse2));
		// tv_btn dismisses the popup.
		popup.getContentView().findViewById(R.id.tv_btn).performClick();
		assertFalse(popup.isShowing());

		// Shown once: the next visit at the same level has no popup.
		StuHomeMakeActivity again = start(StuHomeMakeActivity.class, open);
		// The house picture shows the second screen is set up; two seconds of looper time then
		// cover the popup's delay.
		waitFor(() -> shows(again.findViewById(R.id.img_house), R.drawable.house2));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The latest popup is still the first one, so none was made on this visit.
		assertSame(popup, latestPopup());
	}

	/** Leaving before the level and photo replies: they end with the screen, no load fails on it. */
	@Test
	public void leavingBeforeTheRepliesEndsThem() throws Exception {
		StuMainActivity main = mainScreen().get();
		SharePreferenceUtil.put(main, "photo", "");
		main.findViewById(R.id.btn_jiayuanjianshe).performClick();
		synchronized (server.data) { // the stand-in answers once the screen is gone
			Robolectric.buildActivity(StuHomeMakeActivity.class, shadowOf(main).getNextStartedActivity()).setup()
					.pause().stop().destroy();
		}
		// settle runs the looper so the late replies reach the destroyed screen; none may show the
		// failure toast.
		settle();
		assertFalse(ShadowToast.showedToast("请求失败!"));
	}

	/** Leaving while the upgrade popup waits its second: it is not shown. */
	@Test
	public void leavingBeforeTheUpgradePopupDropsIt() {
		credit(12, 100);
		StuMainActivity main = mainScreen().get();
		main.findViewById(R.id.btn_jiayuanjianshe).performClick();
		ActivityController<StuHomeMakeActivity> home = Robolectric.buildActivity(StuHomeMakeActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		// Message 1 on the screen's handler is the pending popup; the screen is destroyed while it
		// is still queued.
		waitFor(() -> home.get().handler.hasMessages(1));
		home.pause().stop().destroy();
		// Two seconds of looper time cover the delay, so a popup would have appeared by now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(latestPopup());
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void homeBuildingIsRefusedUntilTheRankingArrived() {
		Intent next = logIn("zhangsan", "111111");
		// Stopping the server after login means the main screen never gets its ranking.
		server.stop();
		StuMainActivity main = start(StuMainActivity.class, next);
		main.findViewById(R.id.btn_jiayuanjianshe).performClick();
		assertEquals("家园建设暂无数据", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// Item 1 of the personal centre is refused with the same toast.
		pick(main, 1);
		assertEquals("家园建设暂无数据", ShadowToast.getTextOfLatestToast());
		// Neither way starts another screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
