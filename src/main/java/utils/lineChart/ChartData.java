/*
 * One chart series: a colour parsed from a hex string, points kept in the order they were added,
 * and x-axis labels keyed by x and sorted.
 */
package utils.lineChart;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 一条折线：颜色、按顺序添加的点和x轴标签
 */
public class ChartData {
	final int color;
	final List<Point> points = new ArrayList<Point>();
	final Map<Float, String> xValues = new TreeMap<Float, String>();

	public ChartData(String hexColor) {
		// parseColor throws IllegalArgumentException for a string it cannot parse.
		color = Color.parseColor(hexColor);
	}

	public void addPoint(float x, float y) {
		points.add(new Point(x, y));
	}

	public void addXValue(float x, String label) {
		// A repeated x replaces the earlier label.
		xValues.put(x, label);
	}
}
