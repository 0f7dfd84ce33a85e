/*
 * Handles taps on the color grid of the lease screen. selectedColor takes the tapped text first.
 * State "0" resets the color options, clears the choice, restores the stock label and zeroes
 * totalPrice. State "1" sets the tapped position to state "0" and reloads stock.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.lease.GridAdapter;
import com.galnelix.smartbox.lease.GridItem;
import com.galnelix.smartbox.lease.LeaseUtil;

class LeaseMainSlotOneListener implements GridAdapter.OnItemClickListener {
	final LeaseMainActivity activity;

	LeaseMainSlotOneListener(LeaseMainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(GridItem item, int position) {
		// Any state other than "0" or "1" leaves this text as the selection and changes nothing
		// else.
		activity.selectedColor = item.getText();
		switch (item.getState()) {
		case "0":
			activity.colorOptions = LeaseUtil.resetStates(activity.colorOptions);
			activity.colorAdapter.notifyDataSetChanged();
			activity.selectedColor = "";
			activity.stockTv.setText(activity
					.getResources().getString(R.string.stock));
			activity.totalPrice = 0.0;
			break;
		case "1":
			activity.colorOptions = LeaseUtil.setStateAt(activity.colorOptions,
					"0", position);
			activity.colorAdapter.notifyDataSetChanged();
			// Called after notifyDataSetChanged, with selectedColor already holding the tapped
			// text.
			activity.loadStock();
			break;
		default:
			break;
		}
	}
}
