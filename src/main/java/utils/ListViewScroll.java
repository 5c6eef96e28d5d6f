/*
 * ListView that measures itself at full content height, so an enclosing ScrollView scrolls it
 * instead.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView中的ListView：按全部内容的高度测量，不再自己滚动
 */
public class ListViewScroll extends ListView {

	public ListViewScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST height lets ListView size itself to all of its rows. The shift by 2 keeps
		// the value out of the spec's mode bits.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
