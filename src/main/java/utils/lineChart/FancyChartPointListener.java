package utils.lineChart;

/**
 * This interface handles click events.
 * 
 */
public interface FancyChartPointListener {

	/**
	 * Method invoked when a point was clicked.
	 * 
	 * @param point
	 *            Point clicked.
	 */
	public void onClick(Point point);
}
