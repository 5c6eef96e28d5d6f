/*
 * Plain stand-in for AChartEngine (org.achartengine), which no registry serves and which is a
 * chart renderer: only the members this app calls. It holds what it is given; GraphicalView
 * draws from it.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.achartengine.renderer.support.SupportSeriesRender;
import org.achartengine.renderer.support.SupportXAlign;
import org.achartengine.renderer.support.SupportYAlign;

public class XYMultipleSeriesRenderer {
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	private final List<SupportSeriesRender> supportRenderers = new ArrayList<SupportSeriesRender>();
	private final Map<Double, String> xTextLabels = new HashMap<Double, String>();
	private float pointSize, chartTitleTextSize, labelsTextSize, yLabelsPadding;
	/**
	 * When no y minimum is set it stays 0 here, whereas AChartEngine takes the least data value.
	 */
	private double xAxisMin, xAxisMax, yAxisMin, yAxisMax = Double.NaN;
	private SupportXAlign supportXAlign;
	private SupportYAlign supportYAlign;
	/**
	 * In this stub the chart and axis titles, the y label count, legend fitting and panning are
	 * only stored, and nothing draws or acts on them, while AChartEngine draws its titles and
	 * labels and pans the chart.
	 */
	private String chartTitle, xTitle, yTitle;
	private int labelsColor, yLabels;
	private boolean showGrid, fitLegend, panX, panY, targetLineVisible;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public void addSupportRenderer(SupportSeriesRender renderer) {
		supportRenderers.add(renderer);
	}

	public int getSupportRendererCount() {
		return supportRenderers.size();
	}

	public SupportSeriesRender getSupportRendererAt(int index) {
		return supportRenderers.get(index);
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public String getXTextLabel(Double x) {
		return xTextLabels.get(x);
	}

	public Map<Double, String> getXTextLabels() {
		return xTextLabels;
	}

	public void setPointSize(float size) {
		pointSize = size;
	}

	public float getPointSize() {
		return pointSize;
	}

	public void setXAxisMin(double min) {
		xAxisMin = min;
	}

	public void setXAxisMax(double max) {
		xAxisMax = max;
	}

	public double getXAxisMin() {
		return xAxisMin;
	}

	public double getXAxisMax() {
		return xAxisMax;
	}

	public double getYAxisMin() {
		return yAxisMin;
	}

	public void setYAxisMin(double min) {
		yAxisMin = min;
	}

	public void setYAxisMax(double max) {
		yAxisMax = max;
	}

	/** NaN when no maximum was set. */
	public double getYAxisMax() {
		return yAxisMax;
	}

	public void setSupportXAlign(SupportXAlign align) {
		supportXAlign = align;
	}

	public void setSupportYAlign(SupportYAlign align) {
		supportYAlign = align;
	}

	public void setChartTitle(String title) {
		chartTitle = title;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public int getLabelsColor() {
		return labelsColor;
	}

	public void setChartTitleTextSize(float size) {
		chartTitleTextSize = size;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public float getLabelsTextSize() {
		return labelsTextSize;
	}

	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	public boolean isShowGrid() {
		return showGrid;
	}

	public void setYLabels(int count) {
		yLabels = count;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public void setFitLegend(boolean fit) {
		fitLegend = fit;
	}

	public void setYLabelsPadding(float padding) {
		yLabelsPadding = padding;
	}

	public void setPanEnabled(boolean enabledX, boolean enabledY) {
		panX = enabledX;
		panY = enabledY;
	}

	public void setTargetLineVisible(boolean visible) {
		targetLineVisible = visible;
	}
}
