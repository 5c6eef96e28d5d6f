/*
 * Stand-in for com.handmark.pulltorefresh.library (Android-PullToRefresh), which no registry
 * serves: only the members this app calls. A vertical layout of header, refreshable view and
 * footer. Pulling down while the view is at its top shows the header, pulling up while it is at
 * its end shows the footer; letting go past the threshold calls the OnRefreshListener until
 * onRefreshComplete hides them again.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean showsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final Label header, footer;
	private final T refreshableView;
	private final int touchSlop;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private float downY;
	/** 1 while pulling down at the start, -1 while pulling up at the end, 0 otherwise. */
	private int pulling;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new Label(context);
		footer = new Label(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			@Override
			public void setPullLabel(CharSequence label) {
				if (includeStart) header.pull = label;
				if (includeEnd) footer.pull = label;
			}

			@Override
			public void setRefreshingLabel(CharSequence label) {
				if (includeStart) header.refreshing = label;
				if (includeEnd) footer.refreshing = label;
			}

			@Override
			public void setReleaseLabel(CharSequence label) {
				if (includeStart) header.release = label;
				if (includeEnd) footer.release = label;
			}
		};
	}

	public final boolean isHeaderShown() {
		return header.getVisibility() == VISIBLE;
	}

	public final boolean isFooterShown() {
		return footer.getVisibility() == VISIBLE;
	}

	/**
	 * This stub hides both labels at once, whereas the library scrolls the header or footer back
	 * out of view.
	 */
	public final void onRefreshComplete() {
		refreshing = false;
		pulling = 0;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing || mode == Mode.DISABLED) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulling = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - downY;
			if (dy > touchSlop && mode.showsStart() && isReadyForPullStart()) {
				pulling = 1;
			} else if (-dy > touchSlop && mode.showsEnd() && isReadyForPullEnd()) {
				pulling = -1;
			}
			return pulling != 0;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN || pulling == 0) {
			// The list did not take the touch (an empty list): follow it here.
			return onInterceptTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
		}
		Label label = pulling > 0 ? header : footer;
		boolean past = Math.abs(event.getY() - downY) > label.threshold();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			label.setVisibility(VISIBLE);
			label.setText(past ? label.release : label.pull);
			break;
		case MotionEvent.ACTION_UP:
			if (past) {
				refreshing = true;
				label.setVisibility(VISIBLE);
				label.setText(label.refreshing);
				if (listener != null) {
					listener.onRefresh(this);
				}
			} else {
				onRefreshComplete();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			break;
		}
		return true;
	}

	/**
	 * In this stub the header and footer are plain centred text views, shown or hidden whole,
	 * unlike the library's loading layouts, which also hold an image and scroll into view as far
	 * as the pull goes.
	 */
	private static class Label extends TextView {
		CharSequence pull = "", refreshing = "", release = "";

		Label(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			int pad = (int) (12 * getResources().getDisplayMetrics().density);
			setPadding(0, pad, 0, pad);
			setVisibility(GONE);
		}

		float threshold() {
			return 60 * getResources().getDisplayMetrics().density;
		}
	}
}
