/*
 * Follows a student's head photo from the main screen through a gallery pick, a turn on the
 * preview and an upload, and back onto the main screen. The test answers the gallery request
 * itself with a 30x20 PNG in the cache directory. Because width and height differ, each later
 * check can tell a turned image from an unturned one. The upload is confirmed three ways: by the
 * toast, by reading the stored file over HTTP from the test server, and by the main screen showing
 * a non-square bitmap after it resumes.
 */
package model.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.example.schoolfortongbaoyujie.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import utils.SPUserInfo;
import utils.photoa.ActShowCropperedHead;

public class UpdateStuHeadPhotoTest extends StudentTest {

	@Test
	public void pickedAndTurnedPictureIsUploadedAndShownOnTheMainScreen() throws Exception {
		ActivityController<StuMainActivity> main = mainScreen();
		pick(main.get(), 3);
		Intent open = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(UpdateStuHeadPhoto.class.getName(), open.getComponent().getClassName());
		// The controller is kept, not just the activity, so the preview's reply can later be
		// delivered with newIntent.
		ActivityController<UpdateStuHeadPhoto> photo = Robolectric.buildActivity(UpdateStuHeadPhoto.class, open).setup();

		photo.get().findViewById(R.id.iv_update_photo_image).performClick();
		Intent gallery = shadowOf(photo.get()).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The gallery answers with a 30x20 picture (the stand-in's photo is square).
		File picture = new File(photo.get().getCacheDir(), "picked.png");
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", picture);
		shadowOf(photo.get()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		ActShowCropperedHead preview = start(ActShowCropperedHead.class, shadowOf(photo.get()).getNextStartedActivity());
		// After button1 the 30x20 picture must come back 20 wide and 30 high, which is what a
		// quarter turn gives.
		preview.findViewById(R.id.button1).performClick();
		Bitmap turned = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.image)).getDrawable()).getBitmap();
		assertEquals(20, turned.getWidth());
		assertEquals(30, turned.getHeight());
		preview.findViewById(R.id.button2).performClick();
		// UpdateStuHeadPhoto is singleTask: the open one takes the new intent.
		photo.newIntent(shadowOf(preview).getNextStartedActivity());
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

		// User 12's stored head path is relative to the server. Prefixing the base URL gives both
		// the address read below and the value expected in the saved user info.
		String head = server.baseUrl() + "/" + server.data.user(12).getString("head");
		assertTrue(head.contains("/upload/head/12-"));
		BufferedImage stored = ImageIO.read(new URL(head));
		assertEquals(Arrays.asList(20, 30), Arrays.asList(stored.getWidth(), stored.getHeight()));
		// The main screen is paused and resumed before polling. The poll passes only when the
		// saved photo URL equals the uploaded one and Glide's loaded bitmap is not square, that
		// is, the turned 20x30 image.
		main.pause().resume();
		ImageView shown = main.get().findViewById(R.id.iv_stu_photo);
		waitFor(() -> head.equals(SPUserInfo.getInstance(main.get()).getPhoto()) && loaded(shown) != null
				&& ((GlideBitmapDrawable) loaded(shown)).getBitmap().getWidth()
						!= ((GlideBitmapDrawable) loaded(shown)).getBitmap().getHeight());
	}
}
