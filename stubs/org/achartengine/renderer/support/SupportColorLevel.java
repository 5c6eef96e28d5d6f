/*
 * Plain stand-in for AChartEngine (org.achartengine), which no registry serves and which is a
 * chart renderer: only the members this app calls. It holds what it is given and draws nothing.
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
}
