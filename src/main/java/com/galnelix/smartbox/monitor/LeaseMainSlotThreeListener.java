/*
 * Handles taps on the floor grid of the lease screen. The tapped text goes into selectedFloor
 * first. A state "0" item resets the floor options, empties the selection, restores the stock
 * label and sets totalPrice to 0.0. A state "1" item is given state "0" at its position, and stock
 * is reloaded.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.lease.GridAdapter;
import com.galnelix.smartbox.lease.GridItem;
import com.galnelix.smartbox.lease.LeaseUtil;

class LeaseMainSlotThreeListener implements GridAdapter.OnItemClickListener {
	final LeaseMainActivity activity;

	LeaseMainSlotThreeListener(LeaseMainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(GridItem item, int position) {
		// Set before the switch, so items in other states still become the selection.
		activity.selectedFloor = item.getText();
		switch (item.getState()) {
		case "0":
			activity.floorOptions = LeaseUtil
					.resetStates(activity.floorOptions);
			activity.floorAdapter.notifyDataSetChanged();
			activity.selectedFloor = "";
			activity.stockTv.setText(activity
					.getResources().getString(R.string.stock));
			activity.totalPrice = 0.0;
			break;
		case "1":
			activity.floorOptions = LeaseUtil.setStateAt(activity.floorOptions,
					"0", position);
			activity.floorAdapter.notifyDataSetChanged();
			// Runs after the adapter refresh, with selectedFloor holding the tapped text.
			activity.loadStock();
			break;
		default:
			break;
		}
	}
}
