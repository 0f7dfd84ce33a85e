package com.galnelix.smartbox.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * List that asks for a refresh when it is pulled down from its top. onRefreshComplete ends
 * the refresh so that the next pull starts another one.
 */
public class RefreshListView extends ListView {
	/** Pixels the list must be pulled down from the top to refresh. */
	private static final int PULL_DISTANCE = 100;
	private OnRefreshListener listener;
	private boolean refreshing = false;
	private float downY = -1;

	public RefreshListView(Context context) {
		super(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = isAtTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE && !refreshing
					&& listener != null) {
				refreshing = true;
				listener.onRefresh();
			}
			downY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
