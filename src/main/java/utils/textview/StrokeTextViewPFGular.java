package utils.textview;

import android.content.Context;
import android.util.AttributeSet;

import utils.StrokeTextView;
import utils.frame.MyApplication;

/**
 * 描边文字，默认使用 MyApplication.pingfangregular 字体
 */
public class StrokeTextViewPFGular extends StrokeTextView {

	/**
	 * Sets MyApplication.pingfangregular after the base constructor, so it overrides any typeface
	 * requested in the layout XML.
	 */
	public StrokeTextViewPFGular(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(MyApplication.pingfangregular);
	}
}
