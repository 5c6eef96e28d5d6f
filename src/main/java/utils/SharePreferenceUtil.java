/*
 * Wraps the private "userInfo" preferences file. The static helpers open it on each call and
 * commit synchronously.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息保存在同一个SharedPreferences文件中，SPUserInfo 从这里读取
 */
public class SharePreferenceUtil {
	public static final String FILE_NAME = "userInfo";
	private final SharedPreferences sp;

	public SharePreferenceUtil(Context context) {
		sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public SharedPreferences getSP() {
		return sp;
	}

	public SharedPreferences.Editor getEditor() {
		return sp.edit();
	}

	public static void put(Context context, String key, Object value) {
		// Every value is stored in its String form, so readers must use getString for this key. A
		// null value is saved as "null".
		new SharePreferenceUtil(context).getEditor().putString(key, String.valueOf(value)).commit();
	}

	public static void clear(Context context) {
		// Removes every key in the file, not just one entry.
		new SharePreferenceUtil(context).getEditor().clear().commit();
	}
}
