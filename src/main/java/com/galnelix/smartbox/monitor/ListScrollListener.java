/*
 * Saves the first visible row of the message list into MsgPushActivity.totalCount whenever
 * scrolling stops, and MessageListHandler reads it to restore the position after a reload.
 */
package com.galnelix.smartbox.monitor;

import android.widget.AbsListView;
import android.widget.ListView;

class ListScrollListener implements AbsListView.OnScrollListener {

	final MsgPushActivity activity;

	ListScrollListener(MsgPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll state 0 is SCROLL_STATE_IDLE.
		if (scrollState == 0) {
			this.activity.totalCount = ((ListView) this.activity.listView
					.getRefreshableView()).getFirstVisiblePosition();
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
}
