/*
 * Starts the app as a launcher would and records its first screen. The launch intent of the app's
 * own package names the first activity, and Robolectric builds that activity through setup. Once
 * the decor view has a width, it is drawn into a bitmap that is saved as a PNG. The visible texts
 * of the view tree are then printed depth first, with an edit field's hint in brackets before its
 * text. SchoolTest's per-test setup supplies the school server and a fresh stored user before this
 * runs.
 */
package support;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import school.SchoolServer;

/**
 * The start (not part of the test run): the school stand-in on the school.host address, then the
 * app in Robolectric from the manifest's launcher activity with its Application class. Writes
 * target/first-screen.png and prints the first screen's texts. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends SchoolTest {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName() + ", school: " + server.baseUrl());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(first, launch).setup().get();
		// Before layout the decor view has width 0, and createBitmap rejects a zero size, so the
		// main looper runs until layout has happened.
		waitFor(() -> activity.getWindow().getDecorView().getWidth() > 0);
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/first-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("first screen: " + first.getName() + " -> " + png.getAbsolutePath());
		printTexts(screen);
	}

	private static void printTexts(View view) {
		// A view that is invisible or gone is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println("  " + (view instanceof EditText ? "[" + text.getHint() + "] " : "") + text.getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
