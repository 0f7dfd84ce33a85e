/*
 * Pull-to-refresh listener for the box list. Each pull updates the loading labels from string
 * resources, stamps the last-updated label with the current date and time, and starts a new
 * ChooseDevice.RefreshTask.
 */
package com.galnelix.smartbox.monitor;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DeviceRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	DeviceRefreshListener(DeviceListHandler dr){
		this.handler = dr;
	}
	
	final DeviceListHandler handler;

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label combines the date and the clock time, with month and weekday names
		// abbreviated.
		String label = DateUtils.formatDateTime(handler.device,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		handler.device.boxList.getLoadingLayoutProxy().setRefreshingLabel(handler.device.getResources().getString(R.string.refreshing));
		handler.device.boxList.getLoadingLayoutProxy().setPullLabel(handler.device.getResources().getString(R.string.pull_refresh));
		handler.device.boxList.getLoadingLayoutProxy().setReleaseLabel(handler.device.getResources().getString(R.string.release_began_to_refresh));
		// The pull, release and refreshing labels are set on device.boxList. The last-updated
		// label goes to refreshView, the view the library passes in.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(handler.device.getResources().getString(R.string.updatetime) + label);
		handler.device.new RefreshTask().execute();
	}

}
