/*
 * PopupWindow whose content view and size are fixed at construction. It adds nothing else.
 */
package model.teacher.look;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 下拉悬浮窗
 */
public class MyPopuWindow extends PopupWindow {

	public MyPopuWindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}
}
