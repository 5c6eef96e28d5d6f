/*
 * Adds initTopBar, which only sets the given layout as the content view of the activity passed in.
 */
package utils.frame;

import android.app.Activity;

/**
 * 带布局初始化的Activity父类
 */
public class ActivityFrame extends ActivityBase {

	protected void initTopBar(int layoutResId, Activity activity) {
		activity.setContentView(layoutResId);
	}
}
