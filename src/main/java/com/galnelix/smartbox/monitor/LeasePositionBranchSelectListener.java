/*
 * Shows the provider picked in the popup, taken from providerNames by the first index. The city
 * and position labels go back to their select prompts, so an earlier city or position no longer
 * shows for the new provider.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.myViews.LeasePopupWindow;

class LeasePositionBranchSelectListener implements LeasePopupWindow.OnLeaseSelectListener {
	final LeasePositionActivity activity;

	LeasePositionBranchSelectListener(LeasePositionActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onSelected(int first, int second, int third) {
		String provider = activity.providerNames.get(first);
		activity.providerName1.setText(provider);
		activity.providerName2.setText(activity.getResources().getString(
				R.string.select_city));
		activity.providerName3.setText(activity.getResources().getString(
				R.string.select_position));
	}
}
