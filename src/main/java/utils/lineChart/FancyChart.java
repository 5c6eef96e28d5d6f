/*
 * Plots every added series as a coloured polyline over a five-line grid. Each draw first scans all
 * points for the x range and the largest y, which is never below 100. It then maps the data into a
 * box inset by twice the text size and draws segments, dot markers and each series' x labels along
 * the bottom. Points are joined in the order they were added, not sorted by x.
 */
package utils.lineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 折线图：每条ChartData按自己的颜色画成折线，下方是x轴标签，y轴从0到100（更大的值会撑高刻度）
 */
public class FancyChart extends View {
	private final List<ChartData> data = new ArrayList<ChartData>();
	private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint grid = new Paint();

	public FancyChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		line.setStrokeWidth(2 * density);
		text.setTextSize(11 * density);
		text.setColor(Color.GRAY);
		text.setTextAlign(Paint.Align.CENTER);
		grid.setColor(Color.LTGRAY);
	}

	public void addData(ChartData chartData) {
		data.add(chartData);
		invalidate();
	}

	public void clearValues() {
		data.clear();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// maxY starts at 100, so the scale is at least 0 to 100; a point at 150 raises the top to
		// 150.
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 100;
		for (ChartData d : data) {
			for (Point p : d.points) {
				minX = Math.min(minX, p.x);
				maxX = Math.max(maxX, p.x);
				maxY = Math.max(maxY, p.y);
			}
		}
		float pad = text.getTextSize() * 2;
		float left = pad, right = getWidth() - pad, top = pad / 2, bottom = getHeight() - pad;
		for (int i = 0; i <= 4; i++) {
			float y = bottom - (bottom - top) * i / 4;
			canvas.drawLine(left, y, right, y, grid);
		}
		if (data.isEmpty()) {
			return;
		}
		// When there is only one distinct x, the span is set to 1 to avoid dividing by zero, and
		// the points sit at the left edge.
		float spanX = maxX > minX ? maxX - minX : 1;
		for (ChartData d : data) {
			line.setColor(d.color);
			Point prev = null;
			for (Point p : d.points) {
				// With left 44, right 344, minX 0 and spanX 10, p.x 5 maps to 44 + 300 * 5 / 10 =
				// 194.
				float x = left + (right - left) * (p.x - minX) / spanX;
				// Screen y grows downward, so the value is subtracted from bottom. y 50 with maxY
				// 100 lands halfway up the box.
				float y = bottom - (bottom - top) * p.y / maxY;
				if (prev != null) {
					canvas.drawLine(left + (right - left) * (prev.x - minX) / spanX,
							bottom - (bottom - top) * prev.y / maxY, x, y, line);
				}
				canvas.drawCircle(x, y, line.getStrokeWidth() * 2, line);
				prev = p;
			}
			for (Map.Entry<Float, String> e : d.xValues.entrySet()) {
				float x = left + (right - left) * (e.getKey() - minX) / spanX;
				canvas.drawText(String.valueOf(e.getValue()), x, getHeight() - pad / 3, text);
			}
		}
	}
}
