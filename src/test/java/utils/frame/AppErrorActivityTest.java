/*
 * Checks the crash path: an exception thrown and not caught on a plain thread makes the
 * application start AppErrorActivity, and each of its two buttons then starts TeaMainActivity and
 * finishes the crash screen.
 */
package utils.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.schoolfortongbaoyujie.R;

import model.teacher.TeaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppErrorActivityTest {

	@Test
	public void uncaughtExceptionOpensTheCrashScreenWhoseButtonsOpenTheTeacherMainScreen() throws Exception {
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("crash");
		});
		thread.start();
		// Joining makes the uncaught-exception handling finish before the started activity is
		// read.
		thread.join();
		Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AppErrorActivity.class.getName(), crash.getComponent().getClassName());
		for (int button : new int[] { R.id.error_restart, R.id.error_report }) {
			// Each button gets a fresh crash screen, since a click finishes its activity.
			AppErrorActivity error = Robolectric.buildActivity(AppErrorActivity.class, crash).setup().get();
			error.findViewById(button).performClick();
			assertEquals(TeaMainActivity.class.getName(), shadowOf(error).getNextStartedActivity().getComponent().getClassName());
			assertTrue(error.isFinishing());
		}
	}
}
