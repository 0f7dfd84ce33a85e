/*
 * Handles taps on the model grid of the lease screen. The tapped text is stored as selectedModel
 * before the state is checked. A state "0" item resets the options through LeaseUtil, clears the
 * selection, restores the stock label and zeroes totalPrice. A state "1" item gets state "0" at
 * its position, and stock is reloaded.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.lease.GridAdapter;
import com.galnelix.smartbox.lease.GridItem;
import com.galnelix.smartbox.lease.LeaseUtil;

class LeaseMainSlotFourListener implements GridAdapter.OnItemClickListener {
	final LeaseMainActivity activity;

	LeaseMainSlotFourListener(LeaseMainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(GridItem item, int position) {
		// Assigned before the switch, so an item in any other state still becomes the selection.
		activity.selectedModel = item.getText();
		switch (item.getState()) {
		case "0":
			activity.modelOptions = LeaseUtil
					.resetStates(activity.modelOptions);
			activity.modelAdapter.notifyDataSetChanged();
			activity.selectedModel = "";
			activity.stockTv.setText(activity
					.getResources().getString(R.string.stock));
			activity.totalPrice = 0.0;
			break;
		case "1":
			activity.modelOptions = LeaseUtil.setStateAt(activity.modelOptions,
					"0", position);
			activity.modelAdapter.notifyDataSetChanged();
			// Runs after the adapter is notified, with selectedModel already set to the tapped
			// text.
			activity.loadStock();
			break;
		default:
			break;
		}
	}
}
