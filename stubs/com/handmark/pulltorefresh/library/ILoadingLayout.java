/*
 * Stand-in for com.handmark.pulltorefresh.library (Android-PullToRefresh), which no registry
 * serves: only the members this app calls. The labels of a pull header or footer.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
