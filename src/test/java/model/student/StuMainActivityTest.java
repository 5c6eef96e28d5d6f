/*
 * Robolectric tests of the student main screen (StuMainActivity) and its personal-centre dialog,
 * using StudentTest's helpers to log in zhangsan, credit students and open dialogs. They check the
 * name, level, credit gap and head photo, and the Saturday reward dialog, whose content depends on
 * whether this week's score was earned. They also check the centre's six items, closing it,
 * logging out, and that replies after logout raise no failure toast. The password dialog is tested
 * both ways: a changed password is the one that logs in next, and each check on the device shows
 * its own message while the server's password stays the same.
 */
package model.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import java.lang.reflect.Method;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;

import model.teacher.Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.SPUserInfo;
import utils.SharePreferenceUtil;

public class StuMainActivityTest extends StudentTest {

	@Test
	public void showsNameLevelCreditGapAndHeadPhoto() {
		// The two credits set the class order checked below.
		credit(12, 100);
		credit(14, 150);
		StuMainActivity main = mainScreen().get();
		assertEquals("张三", text(main.findViewById(R.id.tv_stu_main_name)));
		// 107 points: 10 dans of 10 points, nine to a grade.
		assertEquals("2级-2段   107分", text(main.findViewById(R.id.tv_stu_main_sredit_up_cha)));
		// wangwu, 151, is the one above.
		assertEquals("距离班级上一名还差：44分", text(main.findViewById(R.id.tv_stu_main_sredit)));
		waitFor(() -> loaded(main.findViewById(R.id.iv_stu_photo)) != null);
		// The stored photo becomes a full URL: the server's base plus the relative head path.
		assertEquals(server.baseUrl() + "/upload/head/s12.png", SPUserInfo.getInstance(main).getPhoto());
	}

	@Test
	public void saturdaysRewardNamesTheRewardThisWeeksScoreEarnedElseEncourages() throws Exception {
		// A Saturday in a week no seed evaluation falls in.
		server.data.clock = Clock.fixed(Instant.parse("2000-01-08T10:00:00Z"), ZoneOffset.UTC);
		// With 4 points this week the dialog encourages; one more point, 5 in all, earns the
		// reward.
		credit(12, 4);
		Intent next = logIn("zhangsan", "111111");
		assertEquals("张三同学再接再厉", reward(next, R.drawable.jiayou));
		credit(12, 1);
		assertEquals("恭喜张三同学获得了进步之星", reward(next, R.drawable.timg));
	}

	/**
	 * The reward dialog of a new main screen. onCreate asks for it when the device's day is Saturday;
	 * the JVM's clock can't be set here, so the test makes that same call.
	 */
	private static String reward(Intent next, int gif) throws Exception {
		// A fresh main screen on each call, so each dialog reflects the credits stored so far.
		StuMainActivity main = Robolectric.buildActivity(StuMainActivity.class, next).setup().get();
		// getYanhua is private, so it is reached by reflection.
		Method getYanhua = StuMainActivity.class.getDeclaredMethod("getYanhua");
		getYanhua.setAccessible(true);
		getYanhua.invoke(main);
		// The dialog, its image view and the GIF load arrive in turn, so all three are waited for.
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.imageview) != null
				&& shows(ShadowDialog.getLatestDialog().findViewById(R.id.imageview), gif));
		return text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_name));
	}

	@Test
	public void headPhotoOpensTheCentreWhichClosesOrLogsOut() {
		StuMainActivity main = mainScreen().get();
		Dialog centre = centre(main);
		ListView items = centre.findViewById(R.id.lv_dialogcenter);
		// The centre lists six items, in the order of names.
		assertEquals(6, items.getAdapter().getCount());
		String[] names = { "我的学分", "我的家园", "我的卡片", "修改头像", "修改密码", "技术支持" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], text(items.getAdapter().getView(i, null, items)
					.findViewById(R.id.tv_stu_dialog_appcenter_icon)));
		}
		// The close button only dismisses the dialog, and the screen stays.
		centre.findViewById(R.id.iv_center_dialog_exit).performClick();
		assertFalse(centre.isShowing());
		assertFalse(main.isFinishing());

		// A new centre is opened because the first was dismissed; its exit button finishes the
		// screen and clears the stored user id.
		centre(main).findViewById(R.id.iv_center_dialog_app_exit).performClick();
		assertTrue(main.isFinishing());
		assertEquals("", SPUserInfo.getInstance(main).getUserId());
		// The login screen beneath no longer goes on by itself.
		assertNull(shadowOf(Robolectric.buildActivity(Login.class).setup().get()).getNextStartedActivity());
	}

	/** Logging out before the photo reply: it ends with the screen, no load fails on it. */
	@Test
	public void loggingOutBeforeTheRepliesEndsThem() throws Exception {
		Intent next = logIn("zhangsan", "111111");
		synchronized (server.data) { // the stand-in answers once the screen is gone
			ActivityController<StuMainActivity> main = Robolectric.buildActivity(StuMainActivity.class, next).setup();
			centre(main.get()).findViewById(R.id.iv_center_dialog_app_exit).performClick();
			main.pause().stop().destroy();
		}
		// settle runs the looper for about a second so the late replies are handled, and none may
		// show the failure toast.
		settle();
		assertFalse(ShadowToast.showedToast("请求失败!"));
	}

	@Test
	public void changedPasswordIsTheOneThatLogsInNextTime() {
		StuMainActivity main = mainScreen().get();
		// Item 4 of the centre opens the password dialog.
		pick(main, 4);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A valid change leaves the hint empty, and success is reported by a toast once the server
		// answers.
		assertEquals("", submit(dialog, "111111", "abc123", "abc123"));
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The new password is not kept in the shared preferences.
		assertFalse(new SharePreferenceUtil(main).getSP().getAll().containsValue("abc123"));

		// After logging out, a login with the new password reaches the main screen.
		centre(main).findViewById(R.id.iv_center_dialog_app_exit).performClick();
		assertEquals(StuMainActivity.class.getName(), logIn("zhangsan", "abc123").getComponent().getClassName());
	}

	@Test
	public void passwordChecksOnTheDeviceShowTheirMessage() {
		StuMainActivity main = mainScreen().get();
		pick(main, 4);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Each case breaks one rule and shows that rule's message in the hint.
		assertEquals("旧密码不能为空!", submit(dialog, "", "abc123", "abc123"));
		assertEquals("新密码不能与旧密码一致！", submit(dialog, "111111", "111111", "111111"));
		assertEquals("新密码不能为空!", submit(dialog, "111111", "", "abc123"));
		assertEquals("确认新密码不能为空!", submit(dialog, "111111", "abc123", ""));
		assertEquals("两次密码不一致!", submit(dialog, "111111", "abc123", "abc124"));
		assertEquals("旧密码不正确!", submit(dialog, "222222", "abc123", "abc123"));
		// The server still holds the original password after all six attempts.
		assertEquals("111111", server.data.find("students", "account", "zhangsan").getString("password"));
	}

	/** Fills the password dialog, submits it and answers the message it shows. */
	private static String submit(Dialog dialog, String old, String new1, String new2) {
		((EditText) dialog.findViewById(R.id.et_passwd_old)).setText(old);
		((EditText) dialog.findViewById(R.id.et_passwd_new)).setText(new1);
		((EditText) dialog.findViewById(R.id.et_passwd_new_1)).setText(new2);
		dialog.findViewById(R.id.et_passwd_sumbit).performClick();
		// The hint is read right after the click, so it holds whatever the dialog set at once.
		return text((TextView) dialog.findViewById(R.id.et_passwd_tishi));
	}
}
