/*
 * Reacts to a pull on the message list. A pull showing the header relabels the loading layout for
 * refresh and starts RefreshTask, and a pull showing the footer relabels it for loading more and
 * starts LoadMoreTask. The last-updated label gets the current date and time, formatted once at
 * the start.
 */
package com.galnelix.smartbox.monitor;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final MsgPushActivity activity;

	PullRefreshListener(MsgPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// FORMAT_ABBREV_ALL shortens the month and weekday names in the device locale.
		String label = DateUtils.formatDateTime(activity,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// The header branch sets the pull-down labels and runs RefreshTask.
		if (refreshView.isHeaderShown()) {
			// The refreshing, pull and release labels are set before the task starts, so they are
			// in place while RefreshTask runs.
			this.activity.listView
					.getLoadingLayoutProxy()
					.setRefreshingLabel(
							this.activity.getResources().getString(
									R.string.refreshing));

			this.activity.listView
					.getLoadingLayoutProxy()
					.setPullLabel(
							this.activity.getResources().getString(
									R.string.pull_refresh));

			this.activity.listView
					.getLoadingLayoutProxy()
					.setReleaseLabel(
							this.activity.getResources().getString(
									R.string.release_began_to_refresh));

			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					this.activity.getResources().getString(
							R.string.updatetime) + label);
			// RefreshTask is an inner class of the activity, so it is created through
			// this.activity.new, and new Void[0] passes no arguments.
			this.activity.new RefreshTask().execute(new Void[0]);
		}

		// The footer branch sets the load-more labels and runs LoadMoreTask. The two checks are
		// independent, so both tasks run if both are true.
		if (refreshView.isFooterShown()) {

			this.activity.listView
					.getLoadingLayoutProxy()
					.setRefreshingLabel(
							this.activity.getResources().getString(
									R.string.load));

			this.activity.listView
					.getLoadingLayoutProxy()
					.setPullLabel(
							this.activity.getResources().getString(
									R.string.the_load_more));

			this.activity.listView
					.getLoadingLayoutProxy()
					.setReleaseLabel(
							this.activity.getResources().getString(
									R.string.release_the_start_loading));

			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					this.activity.getResources().getString(
							R.string.the_last_loading_time) + label);

			this.activity.new LoadMoreTask().execute(new Void[0]);
		}
	}
}
