/*
 * GridView that measures itself tall enough for all of its rows, so an enclosing ScrollView does
 * the scrolling.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在ScrollView中的GridView：按全部内容的高度测量，不再自己滚动
 */
public class GridViewScroll extends GridView {

	public GridViewScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST height makes GridView report its full content height. The shift by 2
		// keeps the size clear of the mode bits of the spec.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
