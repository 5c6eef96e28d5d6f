/*
 * Plain stand-in for AChartEngine (org.achartengine), which no registry serves and which is a
 * chart renderer: only the members this app calls. It draws each series as a line with a filled
 * circle at each point, coloured by the series' colour levels or its renderer, the x text labels
 * and, when asked, a few horizontal grid lines; nothing else.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Map;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.renderer.support.SupportColorLevel;
import org.achartengine.renderer.support.SupportSeriesRender;

public class GraphicalView extends View {
	private static final int GRID_LINES = 4;
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	public XYMultipleSeriesDataset getDataset() {
		return dataset;
	}

	public XYMultipleSeriesRenderer getRenderer() {
		return renderer;
	}

	/**
	 * Draws only lines, points, the x text labels and the grid. There are no axes, y labels,
	 * titles, legend or values, all of which AChartEngine draws.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		float textSize = renderer.getLabelsTextSize();
		float left = renderer.getPointSize() * 2, top = left, right = getWidth() - left;
		float bottom = getHeight() - textSize * 2;
		double minY = renderer.getYAxisMin(), maxY = renderer.getYAxisMax();
		// Only the maximum is taken from the data; the minimum is the renderer's own.
		if (Double.isNaN(maxY)) {
			maxY = minY;
			for (int s = 0; s < dataset.getSeriesCount(); s++) {
				for (int i = 0; i < dataset.getSeriesAt(s).getItemCount(); i++) {
					maxY = Math.max(maxY, dataset.getSeriesAt(s).getY(i));
				}
			}
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(renderer.getLabelsColor());
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
			canvas.drawText(label.getValue(), x(label.getKey(), left, right), bottom + textSize * 1.5f, paint);
		}
		if (renderer.isShowGrid()) {
			paint.setAlpha(80);
			for (int i = 0; i <= GRID_LINES; i++) {
				float y = bottom - (bottom - top) * i / GRID_LINES;
				canvas.drawLine(left, y, right, y, paint);
			}
		}
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer line = (XYSeriesRenderer) renderer.getSeriesRendererAt(s);
			paint.setStrokeWidth(line.getLineWidth());
			float lastX = 0, lastY = 0;
			for (int i = 0; i < series.getItemCount(); i++) {
				float px = x(series.getX(i), left, right);
				float py = (float) (bottom - (series.getY(i) - minY) / (maxY - minY) * (bottom - top));
				paint.setColor(color(s, series.getY(i), line.getColor()));
				if (i > 0) {
					canvas.drawLine(lastX, lastY, px, py, paint);
				}
				canvas.drawCircle(px, py, renderer.getPointSize(), paint);
				lastX = px;
				lastY = py;
			}
		}
	}

	private float x(double value, float left, float right) {
		double min = renderer.getXAxisMin();
		return (float) (left + (value - min) / (renderer.getXAxisMax() - min) * (right - left));
	}

	/** The colour of the level that holds the value, where the series has valid levels; else its own. */
	private int color(int series, double value, int seriesColor) {
		SupportSeriesRender support = series < renderer.getSupportRendererCount() ? renderer.getSupportRendererAt(series) : null;
		if (support != null && support.isColorLevelValid() && support.getColorLevelList() != null) {
			for (SupportColorLevel level : support.getColorLevelList()) {
				if (level.holds(value)) {
					return level.getColor();
				}
			}
		}
		return seriesColor;
	}
}
