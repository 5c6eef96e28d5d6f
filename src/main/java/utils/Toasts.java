/*
 * Holds a prepared Toast to show later, or shows a short toast at once through the static helper.
 */
package utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast的简单封装
 */
public class Toasts {
	private final Toast toast;

	public Toasts(Context context, String msg, int duration) {
		toast = Toast.makeText(context, msg, duration);
	}

	public void show() {
		toast.show();
	}

	public static void showShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
