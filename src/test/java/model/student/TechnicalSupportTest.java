/*
 * Drives the student main screen's entry at position 5 through the inherited pick helper and
 * checks that it starts TechnicalSupport. It then starts that screen from the same intent and
 * expects a click on its exit icon to finish it.
 */
package model.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.schoolfortongbaoyujie.R;

import org.junit.Test;

public class TechnicalSupportTest extends StudentTest {

	@Test
	public void centreItemOpensSupportWhoseExitIconClosesIt() {
		StuMainActivity main = mainScreen().get();
		pick(main, 5);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(TechnicalSupport.class.getName(), open.getComponent().getClassName());
		TechnicalSupport support = start(TechnicalSupport.class, open);
		support.findViewById(R.id.iv_technical_dialog_exit).performClick();
		assertTrue(support.isFinishing());
	}
}
