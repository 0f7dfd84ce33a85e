/*
 * Flips the weekday at the tapped position in weekdayAdapter and then calls notifyDataSetChanged
 * so the list redraws the new state.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final BoxMonitoring monitor;

	ListItemClickListener(BoxMonitoring boxMonitoring) {
		this.monitor = boxMonitoring;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		monitor.weekdayAdapter.toggleItem(position);
		monitor.weekdayAdapter.notifyDataSetChanged();
	}
}
