/*
 * Immutable x, y pair in data units, not pixels.
 */
package utils.lineChart;

/**
 * 折线上的一个点
 */
public class Point {
	public final float x;
	public final float y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
