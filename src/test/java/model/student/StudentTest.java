package model.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.example.schoolfortongbaoyujie.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import support.SchoolTest;

/**
 * The student screens' tests: zhangsan (id 12, class 101) on the main screen, credit stored at the
 * stand-in, and the pictures Glide put into a view.
 */
public abstract class StudentTest extends SchoolTest {

	@Before
	public void freshGlide() throws Exception {
		// Glide is a singleton: a load whose answer was still queued on the main looper when an
		// earlier test ended would hold every later load of the same picture.
		Method tearDown = Glide.class.getDeclaredMethod("tearDown");
		// tearDown is not public, so it is called reflectively.
		tearDown.setAccessible(true);
		tearDown.invoke(null);
	}

	/** Stores an evaluation of a class-101 student, dated by the stand-in's clock. */
	protected void credit(int stuId, int score) {
		JSONObject e = new JSONObject();
		e.put("teacherId", 1);
		e.put("stuId", stuId);
		e.put("type", "N");
		e.put("classId", 101);
		e.put("courseId", 11);
		e.put("score", score);
		server.data.addEvaluation(e);
	}

	/** zhangsan logged in, on the main screen once the class ranking has arrived. */
	protected static ActivityController<StuMainActivity> mainScreen() {
		ActivityController<StuMainActivity> main = Robolectric
				.buildActivity(StuMainActivity.class, logIn("zhangsan", "111111")).setup();
		TextView level = main.get().findViewById(R.id.tv_stu_main_sredit_up_cha);
		// The level text is filled only once the class ranking has arrived.
		waitFor(() -> level.length() > 0);
		return main;
	}

	/** Runs the main looper for about a second of real time, for replies that no view waits for. */
	protected static void settle() throws InterruptedException {
		// 40 rounds: 25 ms sleeps make about 1 s of real time, and 50 ms steps advance the looper
		// 2 s, so delayed posts due within that also run.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(25);
		}
	}

	/** Opens the personal centre from the head photo. */
	protected static Dialog centre(StuMainActivity main) {
		main.findViewById(R.id.iv_stu_photo).performClick();
		// The head photo opens the centre as the newest dialog.
		return ShadowDialog.getLatestDialog();
	}

	/** Picks an item of the personal centre. */
	protected static void pick(StuMainActivity main, int item) {
		((ListView) centre(main).findViewById(R.id.lv_dialogcenter)).performItemClick(null, item, item);
	}

	protected static String text(TextView view) {
		return view.getText().toString();
	}

	/** What Glide put into the view (the last one of a cross-fade, unwrapped), or null. */
	protected static Drawable loaded(ImageView view) {
		Drawable d = view.getDrawable();
		if (d instanceof TransitionDrawable) {
			// The last layer of a cross-fade is the new picture. Earlier layers hold the
			// placeholder.
			d = ((TransitionDrawable) d).getDrawable(((TransitionDrawable) d).getNumberOfLayers() - 1);
		}
		// getCurrent unwraps a state drawable. Anything Glide did not load counts as null.
		return d != null && d.getCurrent() instanceof GlideDrawable ? d.getCurrent() : null;
	}

	/** Whether Glide put the drawable into the view: the same GIF, or a picture of the same pixels. */
	protected static boolean shows(ImageView view, int drawable) {
		Drawable shown = loaded(view);
		try (InputStream in = view.getResources().openRawResource(drawable)) {
			// GIFs are compared by their raw bytes.
			if (shown instanceof GifDrawable) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				for (int b; (b = in.read()) >= 0;) {
					bytes.write(b);
				}
				return Arrays.equals(((GifDrawable) shown).getData(), bytes.toByteArray());
			}
			// A drawable that is neither a GIF nor a Glide bitmap never matches.
			if (!(shown instanceof GlideBitmapDrawable)) {
				return false;
			}
			Bitmap b = ((GlideBitmapDrawable) shown).getBitmap(), expected = BitmapFactory.decodeStream(in);
			// Sizes are compared first, since a scaled load has different pixels.
			return b.getWidth() == expected.getWidth() && b.getHeight() == expected.getHeight()
					&& Arrays.equals(pixels(b), pixels(expected));
		} catch (IOException e) {
			// A resource that can't be read fails the test instead of returning false.
			throw new AssertionError(e);
		}
	}

	private static int[] pixels(Bitmap b) {
		// One ARGB int per pixel, width × height in all.
		int[] p = new int[b.getWidth() * b.getHeight()];
		b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return p;
	}
}
