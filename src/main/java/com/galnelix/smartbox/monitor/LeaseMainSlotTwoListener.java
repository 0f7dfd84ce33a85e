/*
 * Handles taps on the size grid of the lease screen. selectedSize is set from the tapped text
 * first. State "0" resets the size options, clears the choice, restores the stock label and zeroes
 * totalPrice. State "1" sets the tapped position to state "0" and then reloads stock.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.lease.GridAdapter;
import com.galnelix.smartbox.lease.GridItem;
import com.galnelix.smartbox.lease.LeaseUtil;

class LeaseMainSlotTwoListener implements GridAdapter.OnItemClickListener {
	final LeaseMainActivity activity;

	LeaseMainSlotTwoListener(LeaseMainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(GridItem item, int position) {
		// Set before the switch, so a state other than "0" or "1" keeps this text as the
		// selection.
		activity.selectedSize = item.getText();
		switch (item.getState()) {
		case "0":
			activity.sizeOptions = LeaseUtil.resetStates(activity.sizeOptions);
			activity.sizeAdapter.notifyDataSetChanged();
			activity.selectedSize = "";
			activity.stockTv.setText(activity
					.getResources().getString(R.string.stock));
			activity.totalPrice = 0.0;
			break;
		case "1":
			activity.sizeOptions = LeaseUtil.setStateAt(activity.sizeOptions,
					"0", position);
			activity.sizeAdapter.notifyDataSetChanged();
			// Runs once the grid is refreshed, with selectedSize already set.
			activity.loadStock();
			break;
		default:
			break;
		}
	}
}
