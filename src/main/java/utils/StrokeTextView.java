/*
 * Draws text twice: first the layout is stroked in borderColor at borderWidth, then TextView draws
 * its normal fill over it, so an outline shows around the glyphs.
 */
package utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

/**
 * 描边文字：先用边框颜色描出文字轮廓，再画文字本身
 */
public class StrokeTextView extends TextView {
	private final int borderColor;
	private final float borderWidth;

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
		borderColor = a.getColor(R.styleable.StrokeTextView_border_color_textview, 0);
		borderWidth = a.getDimension(R.styleable.StrokeTextView_border_width_textview, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		if (borderWidth > 0 && layout != null) {
			int box = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
			int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
			// The offset copies TextView's vertical gravity. With a 100px box and a 40px layout,
			// BOTTOM shifts the text by 60, CENTER_VERTICAL by 30, and any other gravity by 0.
			int offset = gravity == Gravity.BOTTOM ? box - layout.getHeight()
					: gravity == Gravity.CENTER_VERTICAL ? (box - layout.getHeight()) / 2 : 0;
			Paint paint = getPaint();
			// This changes TextView's own paint, so its style is put back to FILL afterwards;
			// otherwise the normal pass would draw hollow text.
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(borderWidth);
			paint.setColor(borderColor);
			canvas.save();
			// The translation moves to where TextView places its layout, so the outline and the
			// fill line up.
			canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + offset);
			layout.draw(canvas);
			canvas.restore();
			paint.setStyle(Paint.Style.FILL);
		}
		// TextView puts the text colour back on the paint before drawing the fill.
		super.onDraw(canvas);
	}
}
