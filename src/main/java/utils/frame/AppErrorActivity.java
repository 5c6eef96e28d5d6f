/*
 * Crash screen started by the uncaught-exception handler in MyApplication. It positions two image
 * buttons by screen size, and either button opens TeaMainActivity and closes this screen.
 */
package utils.frame;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.example.schoolfortongbaoyujie.R;

import model.teacher.TeaMainActivity;

import utils.SharePreferenceUtil;

/**
 * 程序闪退界面
 */
public class AppErrorActivity extends ActivityFrame {
	SharedPreferences sharedPreferences;
	private ImageButton errorRestart;
	private ImageButton errorReport;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopBar(R.layout.activity_apperror, this);
		sharedPreferences = new SharePreferenceUtil(this).getSP();
		errorRestart = (ImageButton) findViewById(R.id.error_restart);
		errorReport = (ImageButton) findViewById(R.id.error_report);
		// The offsets are fractions of the screen: if ScreenUtils reports 1080 by 1920, height is
		// 1056 and width 540, so the restart button sits 540 from the left and the report button
		// 30, both 1056 down.
		int height = (int) (ScreenUtils.getScreenHeight(this) * 0.55);
		int width = (int) (ScreenUtils.getScreenWidth(this) * 0.5);

		// These casts require both buttons to sit directly inside a RelativeLayout in
		// activity_apperror.
		RelativeLayout.LayoutParams errorRestartParams = (RelativeLayout.LayoutParams) errorRestart.getLayoutParams();
		RelativeLayout.LayoutParams errorReportParams = (RelativeLayout.LayoutParams) errorReport.getLayoutParams();

		errorRestartParams.setMargins(width, height, 0, 0);
		errorReportParams.setMargins(30, height, 0, 0);
		errorRestart.setLayoutParams(errorRestartParams);
		errorReport.setLayoutParams(errorReportParams);
		errorRestart.bringToFront();
		errorReport.bringToFront();
		errorRestart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openActivity(TeaMainActivity.class, null);
				// finish takes the crash screen off the back stack, so Back from TeaMainActivity
				// does not return here.
				finish();

			}
		});

		errorReport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openActivity(TeaMainActivity.class, null);
				finish();
			}
		});

	}

}
