/*
 * Plain stand-in for AChartEngine (org.achartengine), which no registry serves and which is a
 * chart renderer: only the members this app calls. It holds what it is given; GraphicalView
 * draws from it.
 */
package org.achartengine.renderer.support;

public class SupportColorLevel {
	private final double start, end;
	private final int color;

	public SupportColorLevel(double start, double end, int color) {
		this.start = start;
		this.end = end;
		this.color = color;
	}

	/** Whether the value lies in this level, ends included. */
	public boolean holds(double value) {
		return value >= start && value <= end;
	}

	public int getColor() {
		return color;
	}
}
