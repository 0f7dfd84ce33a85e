/*
 * Records the position picked in the area popup. Only the first index is used: it is stored as
 * selectedIndex and selects the positionNames entry shown in providerName3.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.myViews.LeasePopupWindow;

class LeasePositionAreaSelectListener implements LeasePopupWindow.OnLeaseSelectListener {
	final LeasePositionActivity activity;

	LeasePositionAreaSelectListener(LeasePositionActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onSelected(int first, int second, int third) {
		activity.selectedIndex=first;
		String position = activity.positionNames.get(first);
		activity.providerName3.setText(position);

	}
}
