/*
 * Plain stand-in for AChartEngine (org.achartengine), which no registry serves and which is a
 * chart renderer: only the members this app calls. It holds what it is given and draws nothing.
 */
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
	/**
	 * The colour starts at 0, which is fully transparent; AChartEngine starts with blue.
	 */
	private int color;
	private boolean displayChartValues, displayBoundingPoints, showLegendItem;
	private float chartValuesTextSize, chartValuesSpacing;
	private int displayChartValuesDistance;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setDisplayChartValues(boolean display) {
		displayChartValues = display;
	}

	public void setChartValuesTextSize(float size) {
		chartValuesTextSize = size;
	}

	public void setChartValuesSpacing(float spacing) {
		chartValuesSpacing = spacing;
	}

	public void setDisplayChartValuesDistance(int distance) {
		displayChartValuesDistance = distance;
	}

	public void setDisplayBoundingPoints(boolean display) {
		displayBoundingPoints = display;
	}

	public void setShowLegendItem(boolean show) {
		showLegendItem = show;
	}
}
