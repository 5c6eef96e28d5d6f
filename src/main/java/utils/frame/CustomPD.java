/*
 * Holds a context and offers start and stop calls for a progress dialog, both of them empty.
 */
package utils.frame;

import android.content.Context;

/**
 * 加载进度框（当前为空实现）
 */
public class CustomPD {
	private Context mContext;

	public CustomPD(Context pContext) {
		mContext = pContext;
	}

	public void startProgressDialog() {
	}

	public void stopProgressDialog() {
	}

}
