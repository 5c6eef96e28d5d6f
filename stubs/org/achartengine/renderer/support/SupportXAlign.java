/*
 * Plain stand-in for AChartEngine (org.achartengine), which no registry serves and which is a
 * chart renderer: only the members this app calls. It holds what it is given and draws nothing.
 */
package org.achartengine.renderer.support;

public enum SupportXAlign {
	RIGHT
}
