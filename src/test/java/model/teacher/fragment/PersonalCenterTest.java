/*
 * Exercises the teacher's personal centre tab: the name and the Picasso-loaded photo, logout, the
 * password change, photo pick, turn and upload, and the technical support entry. mine() logs in,
 * opens the tab, and waits until its logout view exists. Test photos come from photo(), which
 * writes random pixels from a fixed seed as a JPEG in the cache directory. Uploads are checked
 * both on the server data and by reading the stored file over HTTP. A stopped server covers the
 * failure path.
 */
package model.teacher.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import config.Constant;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Random;

import javax.imageio.ImageIO;

import model.student.TechnicalSupport;
import model.teacher.Login;
import model.teacher.TeaMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.SchoolTest;
import utils.SPUserInfo;
import utils.SharePreferenceUtil;
import utils.photoa.ActTeaShowCropperedHead;

public class PersonalCenterTest extends SchoolTest {

	@Test
	public void centreShowsNameAndPhotoAndLogsOut() {
		TeaMainActivity main = mine().get();
		assertEquals("王老师", ((TextView) main.findViewById(R.id.text1)).getText().toString());
		waitFor(() -> photoShown(main));
		// The saved photo URL is the host constant joined to the server's relative head path.
		assertEquals(Constant.STATE_HOST + "/upload/head/t1.png", SPUserInfo.getInstance(main).getPhoto());

		main.findViewById(R.id.exti).performClick();
		// Logout finishes the screen and clears the saved user id to an empty string. A fresh
		// Login therefore has nobody remembered and starts nothing.
		assertTrue(main.isFinishing());
		assertEquals("", SPUserInfo.getInstance(main).getUserId());
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void newPasswordIsTheOneThatLogsInNextTime() {
		TeaMainActivity main = mine().get();
		main.findViewById(R.id.layout3).performClick();
		PasswordActivity password = start(PasswordActivity.class, shadowOf(main).getNextStartedActivity());
		// The old password comes first, then the new one twice.
		type(password, "123456", "abc123", "abc123");
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The new password must not be stored on the device, and the old-password field must be
		// emptied after success.
		assertFalse(new SharePreferenceUtil(password).getSP().getAll().containsValue("abc123"));
		assertEquals("", ((EditText) password.findViewById(R.id.passward_jiu)).getText().toString());

		main.findViewById(R.id.exti).performClick();
		// Logging out and back in with the new password shows that the server accepted the change.
		assertEquals(TeaMainActivity.class.getName(), logIn("wanglaoshi", "abc123").getComponent().getClassName());
	}

	@Test
	public void passwordChecksStopTheChangeOnTheDevice() {
		logIn("wanglaoshi", "123456");
		PasswordActivity password = start(PasswordActivity.class, new Intent());
		// Each case breaks exactly one rule, in the order the screen checks them. The latest toast
		// must name that rule.
		String[][] cases = { { "", "a1", "a1", "请输入原密码" }, { "123456", "", "a1", "请输入新密码" },
				{ "123456", "a1", "", "请再次输入新密码" }, { "654321", "a1", "a1", "原密码输入不正确" },
				{ "123456", "a1", "b2", "两次输入密码不一致" } };
		for (String[] c : cases) {
			type(password, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused changes reached the server, so the stored password is unchanged.
		assertEquals("123456", server.data.find("teachers", "id", 1).getString("password"));
	}

	/** A photo picked, rotated on the preview, confirmed, uploaded and shown, turned, in the centre. */
	@Test
	public void pickedPhotoIsUploadedAndShownInTheCentre() throws Exception {
		ActivityController<TeaMainActivity> main = mine();
		waitFor(() -> photoShown(main.get()));
		main.get().findViewById(R.id.layout2).performClick();
		ActivityController<PortraitActivity> portrait = Robolectric.buildActivity(PortraitActivity.class,
				shadowOf(main.get()).getNextStartedActivity()).setup();
		portrait.get().findViewById(R.id.iamge_next).performClick();
		Intent pick = shadowOf(portrait.get()).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The gallery reply carries a 150x100 picture, so a quarter turn shows up as swapped
		// sides.
		shadowOf(portrait.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(150, 100))));

		ActTeaShowCropperedHead crop = start(ActTeaShowCropperedHead.class, shadowOf(portrait.get()).getNextStartedActivity());
		crop.findViewById(R.id.button1).performClick();
		// After button1 the width must be 100, the former height.
		assertEquals(100, ((BitmapDrawable) ((ImageView) crop.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
		crop.findViewById(R.id.button2).performClick();
		assertTrue(crop.isFinishing());
		// The crop screen's started intent is handed to the still-open portrait controller as a
		// new intent.
		portrait.newIntent(shadowOf(crop).getNextStartedActivity());
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

		String head = server.data.find("teachers", "id", 1).getString("head");
		// The head path must differ from the seed's, proving a new file was stored.
		assertNotEquals("upload/head/t1.png", head);
		BufferedImage stored = ImageIO.read(new URL(server.baseUrl() + "/" + head));
		// The stored file must be 100 wide and 150 high, the turned picture.
		assertEquals(Arrays.asList(100, 150), Arrays.asList(stored.getWidth(), stored.getHeight()));
		// The portrait screen is torn down before the main screen is resumed, so the main screen
		// is in the foreground again.
		portrait.pause().stop().destroy();
		main.pause().resume();
		waitFor(() -> (Constant.STATE_HOST + "/" + head).equals(SPUserInfo.getInstance(main.get()).getPhoto())
				&& photoShown(main.get()));
		assertEquals(100, ((BitmapDrawable) ((ImageView) main.get().findViewById(R.id.image1)).getDrawable()).getBitmap().getWidth());
	}

	/** A large photo (its PNG is several MB) is sent smaller as JPEG. */
	@Test
	public void largePhotoIsUploaded() throws Exception {
		logIn("wanglaoshi", "123456");
		// The photo's path is passed directly as the "path" extra, skipping the gallery and crop
		// screens.
		start(PortraitActivity.class, new Intent().putExtra("path", photo(1500, 1000).getAbsolutePath()));
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void failedUploadKeepsTheOldPhoto() throws Exception {
		logIn("wanglaoshi", "123456");
		// With the server stopped the upload request fails, and the head must keep its placeholder
		// resource.
		server.stop();
		PortraitActivity portrait = start(PortraitActivity.class, new Intent().putExtra("path", photo(40, 30).getAbsolutePath()));
		waitFor(() -> "请求失败!".equals(ShadowToast.getTextOfLatestToast()));
		ImageView head = portrait.findViewById(R.id.iamge_user);
		assertEquals(R.drawable.jiaoshitouxiang, shadowOf(head.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void technicalSupportOpens() {
		TeaMainActivity main = mine().get();
		main.findViewById(R.id.layoiut4).performClick();
		assertEquals(TechnicalSupport.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** The teacher's main screen on the 我的 tab. */
	private static ActivityController<TeaMainActivity> mine() {
		// setup() takes the activity through create, start and resume before the tab button is
		// clicked.
		ActivityController<TeaMainActivity> main = Robolectric.buildActivity(TeaMainActivity.class,
				logIn("wanglaoshi", "123456")).setup();
		main.get().findViewById(R.id.bt_wode).performClick();
		waitFor(() -> main.get().findViewById(R.id.exti) != null);
		return main;
	}

	/** Picasso has put a loaded photo (not the placeholder) into the centre's head. */
	private static boolean photoShown(Activity main) {
		ImageView head = main.findViewById(R.id.image1);
		// The drawable is matched by simple class name, since Picasso's drawable type is not
		// referenced directly.
		return head.getDrawable() != null && head.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
	}

	private static void type(PasswordActivity screen, String old, String news, String again) {
		((EditText) screen.findViewById(R.id.passward_jiu)).setText(old);
		((EditText) screen.findViewById(R.id.passward_new)).setText(news);
		((EditText) screen.findViewById(R.id.passward_newss)).setText(again);
		screen.findViewById(R.id.queren).performClick();
	}

	/** A photo of random pixels, saved as the gallery would hold it. */
	private static File photo(int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Seed 1 gives the same pixels on every run. Each pixel is fully opaque with a random RGB
		// value, which keeps the file from compressing small.
		Random random = new Random(1);
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = 0xff000000 | random.nextInt(0x1000000);
		}
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		// Every call writes the same cache file name, so each photo() overwrites the previous one.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The bitmap is written as JPEG at quality 95, matching the .jpg name.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file;
	}
}
