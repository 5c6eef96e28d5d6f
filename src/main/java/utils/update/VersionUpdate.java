/*
 * Shows a dialog with the update text and a progress bar, downloads the APK from apkUrl into
 * external storage right away, updates the percentage as bytes arrive, and then hands the file to
 * the system installer. checkUpdateInfo must be called first, because it creates the views and
 * dialog that the callbacks use.
 */
package utils.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.Toasts;

/**
 * 版本更新：显示更新内容和下载进度，下载完成后打开安装界面
 */
public class VersionUpdate {
	private final Context context;
	private final String apkUrl;
	private ProgressBar progressBar;
	private TextView percent;
	private AlertDialog dialog;

	public VersionUpdate(Context context, String apkUrl) {
		this.context = context;
		this.apkUrl = apkUrl;
	}

	/**
	 * @param isForce 强制更新时下载对话框不能取消
	 */
	public void checkUpdateInfo(String updateInfo, boolean isForce) {
		View view = LayoutInflater.from(context).inflate(R.layout.update_progress, null);
		progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
		percent = (TextView) view.findViewById(R.id.progre_hundred_b);
		dialog = new AlertDialog.Builder(context).setTitle("版本更新")
				.setMessage(updateInfo).setView(view).setCancelable(!isForce).create();
		dialog.show();
		// The download starts as soon as the dialog shows, and the dialog has no buttons, so the
		// user cannot decline it.
		downloadApk();
	}

	private void downloadApk() {
		File apk = new File(Environment.getExternalStorageDirectory(),
				apkUrl.substring(apkUrl.lastIndexOf('/') + 1));
		RequestParams params = new RequestParams(apkUrl);
		params.setSaveFilePath(apk.getAbsolutePath());
		x.http().get(params, new Callback.ProgressCallback<File>() {
			@Override
			public void onWaiting() {
			}

			@Override
			public void onStarted() {
			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				// Zero or negative totals show 0%. Multiplying before dividing keeps whole-percent
				// precision: 30 of 120 bytes gives 30 * 100 / 120 = 25.
				int progress = total > 0 ? (int) (current * 100 / total) : 0;
				progressBar.setProgress(progress);
				percent.setText(progress + "%");
			}

			@Override
			public void onSuccess(File result) {
				progressBar.setProgress(100);
				percent.setText("100%");
				dialog.dismiss();
				// The dialog is closed before the installer opens, so it does not stay behind the
				// install screen.
				installApk(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// On failure the dialog closes and nothing is installed; the user has to start the
				// update again.
				dialog.dismiss();
				Toasts.showShort(context, "下载失败，请重试");
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private void installApk(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// The context may not be an Activity, and starting an activity from a non-activity context
		// requires FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
