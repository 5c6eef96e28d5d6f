/*
 * Shared flow for the avatar screen. onCreate fills the head view: a non-empty "path" extra
 * triggers an upload; otherwise the stored photo URL is loaded with Glide, or fetched from the
 * server when nothing is stored. pickPhoto opens the gallery, and onActivityResult copies the
 * chosen image to head.jpg in the cache directory and starts the subclass's preview screen with
 * that path. A path that arrives later through onNewIntent is uploaded the same way. After a
 * successful upload, the stored photo is set to an empty string and the picked bitmap is shown.
 */
package utils.photoa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import config.Constant;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import utils.SPUserInfo;
import utils.SharePreferenceUtil;
import utils.Toasts;
import utils.XutilsTask;
import utils.frame.Img2Binary;

/**
 * 修改头像（教师、学生共用）：显示当前头像；从相册选的图交给预览页旋转，
 * 预览页带着 "path" 回到本页时上传这张图，上传成功后显示它
 */
public abstract class ActHeadPhoto extends Activity {
	/**
	 * Request code that ties onActivityResult to the gallery pick.
	 */
	private static final int PICK_PHOTO = 1;
	private ImageView ivHead;
	/**
	 * Handle of the photo fetch request, kept so its onFinished can cancel it.
	 */
	private Callback.Cancelable cancelable;
	/**
	 * Handle of the upload request, cancelled in its own onFinished.
	 */
	private Callback.Cancelable cancelable1;

	/**
	 * 设置布局和点击事件（选图的控件调用 pickPhoto），返回显示头像的 ImageView
	 */
	protected abstract ImageView initView();

	/**
	 * 选好图后打开的预览页
	 */
	protected abstract Class<?> getShowCropperedClass();

	/**
	 * 默认头像
	 */
	protected abstract int getDefaultHead();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first: it sets the layout and returns ivHead, which every load and
		// upload writes into.
		ivHead = initView();
		String path = getIntent().getStringExtra("path");
		// A non-empty path wins over any stored photo, so an intent that carries a new image
		// always uploads rather than showing the old one.
		if (!TextUtils.isEmpty(path)) {
			upload(path);
		} else if (TextUtils.isEmpty(SPUserInfo.getInstance(this).getPhoto())) {
			// The stored photo is empty, so there is no URL to show yet and the server is asked
			// for one.
			getQueryPhoto();
		} else {
			// error() falls back to the subclass's default drawable if the URL cannot be loaded.
			Glide.with(this).load(SPUserInfo.getInstance(this).getPhoto())
					.error(getDefaultHead()).into(ivHead);
		}
	}

	/**
	 * 预览页用新的 Intent 重新打开本页（singleTask）
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent, so later reads see this path
		// instead of the one the activity started with.
		setIntent(intent);
		String path = intent.getStringExtra("path");
		if (!TextUtils.isEmpty(path)) {
			upload(path);
		}
	}

	/**
	 * 打开相册选图
	 */
	protected void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, PICK_PHOTO);
	}

	/**
	 * 选中的图片复制到缓存目录，路径交给预览页
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and cancelled picks are ignored; data is only read on RESULT_OK.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
			// The file name is fixed, so each pick overwrites the previous copy and only one
			// picture is pending at a time.
			File file = new File(getCacheDir(), "head.jpg");
			try {
				// Reading through the content resolver works for gallery URIs that have no plain
				// file path.
				InputStream in = getContentResolver().openInputStream(data.getData());
				FileOutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				out.close();
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
				Toasts.showShort(this, "图片读取失败");
				// When the copy fails, the user sees a toast and no preview is opened.
				return;
			}
			// The preview class comes from the subclass, so teacher and student screens each open
			// their own preview.
			Intent intent = new Intent(this, getShowCropperedClass());
			intent.putExtra("path", file.getAbsolutePath());
			startActivity(intent);
		}
	}

	/**
	 * 获取头像
	 */
	private void getQueryPhoto() {
		// Without a network, the request is skipped and the head view keeps whatever it showed.
		if (!new XutilsTask().isNetworkAvailable(this)) {
			Toasts.showShort(this, "网络已断开，请重新连接");
			return;
		}
		RequestParams params = new RequestParams(Constant.STATE_HOST + Constant.Stufind_head_img);
		params.addParameter("userid", SPUserInfo.getInstance(this).getUserId());
		cancelable = x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				Toasts.showShort(ActHeadPhoto.this, "请求失败!");
			}

			@Override
			public void onFinished() {
				cancelable.cancel();
			}

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// A response whose success is not true leaves the view as it is and stores
					// nothing.
					if (json.optBoolean("success")) {
						// The server returns a relative path, which is joined to the host with a
						// slash to make the URL that is both shown and stored.
						String photo = Constant.STATE_HOST + "/" + json.optString("data");
						Glide.with(ActHeadPhoto.this).load(photo)
								.error(getDefaultHead()).into(ivHead);
						// Saved under "photo", so the next onCreate can load this URL directly
						// without asking the server.
						SharePreferenceUtil.put(ActHeadPhoto.this, "photo", photo);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 上传头像：userid 和 img（图片的 Base64 文本）。成功后清掉保存的头像地址，
	 * 各页面重新获取新头像
	 */
	private void upload(String path) {
		if (!new XutilsTask().isNetworkAvailable(this)) {
			Toasts.showShort(this, "网络已断开，请重新连接");
			return;
		}
		// Decoded once and used twice: its bytes go into the request, and the same Bitmap is shown
		// after success, so no reload is needed.
		final Bitmap bitmap = BitmapFactory.decodeFile(path);
		RequestParams params = new RequestParams(Constant.STATE_HOST + Constant.StuUpload);
		params.addParameter("userid", SPUserInfo.getInstance(this).getUserId());
		params.addParameter("img", Img2Binary.getBitmapByte(bitmap));
		cancelable1 = x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				Toasts.showShort(ActHeadPhoto.this, "请求失败!");
			}

			@Override
			public void onFinished() {
				cancelable1.cancel();
			}

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					if (json.optBoolean("success")) {
						// Blanking the stored URL makes the next onCreate find no stored photo and
						// ask the server again, instead of showing the old picture.
						SharePreferenceUtil.put(ActHeadPhoto.this, "photo", "");
						ivHead.setImageBitmap(bitmap);
					}
					// The server's msg is shown whether or not success was true.
					Toasts.showShort(ActHeadPhoto.this, json.optString("msg"));
				} catch (JSONException e) {
					// A reply that is not valid JSON is reported with the same toast as a failed
					// request.
					Toasts.showShort(ActHeadPhoto.this, "请求失败!");
				}
			}
		});
	}
}
