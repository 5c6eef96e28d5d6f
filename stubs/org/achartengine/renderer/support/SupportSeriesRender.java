/*
 * Plain stand-in for AChartEngine (org.achartengine), which no registry serves and which is a
 * chart renderer: only the members this app calls. It holds what it is given; GraphicalView
 * draws from it.
 */
package org.achartengine.renderer.support;

import java.util.List;

public class SupportSeriesRender {
	private int clickPointColor;
	private boolean colorLevelValid;
	private List<SupportColorLevel> colorLevelList;

	public void setClickPointColor(int color) {
		clickPointColor = color;
	}

	public void setColorLevelValid(boolean valid) {
		colorLevelValid = valid;
	}

	public boolean isColorLevelValid() {
		return colorLevelValid;
	}

	public void setColorLevelList(List<SupportColorLevel> list) {
		colorLevelList = list;
	}

	public List<SupportColorLevel> getColorLevelList() {
		return colorLevelList;
	}
}
