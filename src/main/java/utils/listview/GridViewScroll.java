package utils.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same full-height GridView as utils.GridViewScroll, under the name EvaluateFragment imports.
 */
public class GridViewScroll extends utils.GridViewScroll {

	/**
	 * This only forwards to the parent constructor, and all measuring is inherited.
	 */
	public GridViewScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
