package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for the pull-to-refresh library's list (com.handmark.pulltorefresh, not served by any
 * registry): a ListView inside PullToRefreshBase.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The XML attributes are not passed to this ListView, unlike the library's list, which is
		// built with them.
		ListView list = new ListView(context);
		return list;
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = refreshableView;
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = refreshableView;
		int last = list.getChildCount() - 1;
		return last < 0 || (list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(last).getBottom() <= list.getHeight() - list.getPaddingBottom());
	}
}
