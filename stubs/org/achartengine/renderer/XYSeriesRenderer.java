/*
 * Plain stand-in for AChartEngine (org.achartengine), which no registry serves and which is a
 * chart renderer: only the members this app calls. It holds what it is given; GraphicalView
 * draws from it.
 */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
	private boolean fillPoints;
	private float lineWidth;
	private PointStyle pointStyle;
	private int innerCircleColor;

	/**
	 * Point style and fill are ignored here, and points are always filled circles.
	 */
	public void setFillPoints(boolean fill) {
		fillPoints = fill;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setPointStyle(PointStyle style) {
		pointStyle = style;
	}

	public void setInnerCircleColor(int color) {
		innerCircleColor = color;
	}
}
