/*
 * Logs in through the inherited logIn and tapLogIn helpers against the test server's accounts. It
 * checks where each kind of user lands, what is stored on the device, and what a refusal leaves
 * behind. A teacher must reach TeaMainActivity on the evaluation tab, and a student must reach
 * StuMainActivity with class, grade and year ids stored. A fresh Login for a remembered user must
 * forward at once. A refused or incomplete reply must start nothing, either now or on the next
 * start.
 */
package model.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import model.student.StuMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import support.SchoolTest;
import utils.SPUserInfo;
import utils.SharePreferenceUtil;

public class LoginTest extends SchoolTest {

	@Test
	public void teacherLandsOnTheEvaluationTab() {
		Intent next = logIn("wanglaoshi", "123456");
		assertEquals(TeaMainActivity.class.getName(), next.getComponent().getClassName());
		TeaMainActivity main = start(TeaMainActivity.class, next);
		assertTrue(((RadioButton) main.findViewById(R.id.bt_pingjia)).isChecked());
		assertTrue(main.findViewById(R.id.evaluate_gridview).isShown());
		SPUserInfo user = SPUserInfo.getInstance(main);
		assertEquals("1", user.getUserId());
		assertEquals("王老师", user.getUserName());
		// Every value in the preference file is scanned, so the password may not be stored under
		// any key at all.
		assertFalse(new SharePreferenceUtil(main).getSP().getAll().containsValue("123456"));
	}

	@Test
	public void studentLandsOnTheStudentMainScreen() {
		Intent next = logIn("zhangsan", "111111");
		assertEquals(StuMainActivity.class.getName(), next.getComponent().getClassName());
		StuMainActivity main = start(StuMainActivity.class, next);
		assertEquals("张三", ((TextView) main.findViewById(R.id.tv_stu_main_name)).getText().toString());
		SPUserInfo user = SPUserInfo.getInstance(main);
		assertEquals("101", user.getClassId());
		assertEquals("3", user.getStuGradeId());
		assertEquals("7", user.getYearId());
	}

	@Test
	public void rememberedLoginGoesStraightToTheMainScreen() {
		logIn("zhangsan", "111111");
		// A Login built after a successful login must forward straight to the student main screen,
		// with no input typed.
		Login again = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals(StuMainActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		Login login = tapLogIn("wanglaoshi", "000000");
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/** A student's reply without the school year: nobody is logged in, now or at the next start. */
	@Test
	public void incompleteReplyLogsNobodyIn() {
		// Changing grade 3's year id to 99 in the server data is what leaves the student's reply
		// without its school year. Login must then show its failure toast. The second fresh Login
		// checks that nothing was remembered.
		server.data.find("grades", "gradeId", 3).put("yearId", 99);
		Login login = tapLogIn("zhangsan", "111111");
		waitFor(() -> "登录失败!".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(shadowOf(Robolectric.buildActivity(Login.class).setup().get()).getNextStartedActivity());
	}

	@Test
	public void emptyNameOrPasswordIsRefusedOnTheDevice() {
		// With both fields empty the name check fires first; once a name is typed the password
		// check fires. Neither click starts an activity, so both refusals happen on the device.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.login_name)).setText("wanglaoshi");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
