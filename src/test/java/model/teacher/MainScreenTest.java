/*
 * Covers the update prompt and the double-back exit on the main screens. Raising the server's
 * versionCode to "2" makes the teacher screen ask to update. Accepting shows a progress dialog
 * carrying the release notes, and then an install intent whose file must match the served APK byte
 * for byte. With the unchanged version no ask dialog may appear while the looper is driven for a
 * while. The exit test installs a SecurityManager whose checkExit throws, so System.exit(0)
 * surfaces as an exception the test catches and checks.
 */
package model.teacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;

import model.student.StuMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.SchoolTest;

public class MainScreenTest extends SchoolTest {

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		server.data.root.getJSONObject("version").put("versionCode", "2");
		TeaMainActivity main = start(TeaMainActivity.class, logIn("wanglaoshi", "123456"));
		waitFor(() -> updateAsked() != null);
		AlertDialog ask = updateAsked();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The ask dialog stays the latest one until the progress dialog replaces it. Waiting for a
		// different latest dialog avoids reading the ask dialog as the progress one.
		waitFor(() -> ShadowDialog.getLatestDialog() != ask);
		AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("1. 修复了评价记录翻页的问题", shadowOf(progress).getMessage());
		// peekNextStartedActivity waits for the install intent without taking it, leaving it
		// queued for getNextStartedActivity below. By then the progress text must read 100% and
		// the dialog must be closed.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals("100%", ((TextView) progress.findViewById(R.id.progre_hundred_b)).getText().toString());
		assertFalse(progress.isShowing());
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(Files.readAllBytes(new File("stubs/school/files/upload/apk/school.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void sameVersionAsksNothing() throws Exception {
		start(StuMainActivity.class, logIn("zhangsan", "111111"));
		// Forty rounds of idleFor(50 ms) plus sleep(25 ms) advance the main looper by 2 s of
		// scheduled time and give 1 s of real time in all. This lets background work show an ask
		// dialog before its absence is asserted.
		for (int i = 0; i < 40; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(25);
		}
		assertNull(updateAsked());
	}

	/** ExitApplication.exitApp() ends with System.exit(0): here it is turned into an exception. */
	@Test
	public void backTwiceWithinTwoSecondsExits() {
		TeaMainActivity main = start(TeaMainActivity.class, logIn("wanglaoshi", "123456"));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// The first press only shows the warning toast and starts nothing.
		assertNull(shadowOf(main).getNextStartedActivity());
		// The previous manager is kept and restored in finally, so later tests run without the
		// throwing exit hook. checkPermission is overridden empty so that installing and removing
		// the manager is itself allowed.
		SecurityManager none = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(none);
		}
		// The home-category intent was started before the exit call threw, so it is still queued
		// on the shadow.
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	/** The shown dialog that asks whether to update, or null. */
	private static AlertDialog updateAsked() {
		// Walks every dialog shown so far and returns the first one still showing whose message
		// equals the update question. An earlier ask that was dismissed is skipped by the
		// isShowing check.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing()
					&& "您，确定要更新吗?".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}
}
