/*
 * Application class that, at start-up, loads six typefaces from assets into static fields and
 * initialises the xUtils library used by XutilsTask's x.http() calls. It also installs a default
 * handler that sends any uncaught exception to the crash screen, and it holds two static string
 * lists shared across the app.
 */
package utils.frame;

import android.app.Application;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * Application父类
 */
public class MyApplication extends Application {
	public static Typeface pingTypeface;
	public static Typeface dfwTypeface;
	public static Typeface dfpTypeface;
	public static Typeface pmTypeface;
	public static Typeface hYkTypeface;
	public static Typeface pingfangregular;
	
	public static List<String> cardList = new ArrayList<>();
	public static List<String> cardList2 = new ArrayList<>();

	@Override
	public void onCreate() {
		super.onCreate();
		// createFromAsset throws when a font file is missing, so every listed file must exist in
		// assets or start-up fails.
		initTypeface(getAssets());
		x.Ext.init(this);
		// 未捕获的异常：打开程序闪退界面，结束出错的进程
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				ex.printStackTrace();
				Intent intent = new Intent(MyApplication.this, AppErrorActivity.class);
				// NEW_TASK is required to start an activity from the Application context;
				// CLEAR_TASK drops the crashed task's activities so AppErrorActivity starts alone.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				Process.killProcess(Process.myPid());
			}
		});
	}

	public static void initTypeface(AssetManager asset) {
		pingTypeface = Typeface.createFromAsset(asset, "pingfangscbold.ttf");
		dfwTypeface = Typeface.createFromAsset(asset, "dfwawaw5.ttc");
		dfpTypeface = Typeface.createFromAsset(asset, "DFPHaiBaoW12.ttf");
		pmTypeface = Typeface.createFromAsset(asset, "PengMenZhengDao.ttf");
		hYkTypeface = Typeface.createFromAsset(asset, "HYK.TTF");
		pingfangregular = Typeface.createFromAsset(asset, "pingfangregular.TTF");
	}
}
