package utils.textview;

import android.content.Context;
import android.util.AttributeSet;

import utils.StrokeTextView;
import utils.frame.MyApplication;

/**
 * 描边文字，默认使用 MyApplication.dfwTypeface 字体
 */
public class StrokeTextViewDFW extends StrokeTextView {

	/**
	 * Sets MyApplication.dfwTypeface after the base constructor, so it overrides any typeface set
	 * in the layout XML.
	 */
	public StrokeTextViewDFW(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(MyApplication.dfwTypeface);
	}
}
