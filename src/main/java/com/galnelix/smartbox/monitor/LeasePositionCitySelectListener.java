/*
 * Handles a city choice. It shows the city, resets the position label, starts a wait bar with a
 * toast, and requests the areas for that provider and city, with the reply going to
 * activity.resultHandler.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.myViews.LeasePopupWindow;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.ArrayList;

class LeasePositionCitySelectListener implements LeasePopupWindow.OnLeaseSelectListener {
	final LeasePositionActivity activity;
	/**
	 * City names for one provider, indexed by the popup's first index.
	 */
	private final ArrayList cityNames;
	private final String agentName;


	LeasePositionCitySelectListener(LeasePositionActivity activity, ArrayList aCityNames, String aAgentName) {
		this.activity = activity;
		cityNames=aCityNames;
		agentName = aAgentName;
	}

	@Override
	public void onSelected(int first, int second, int third) {
		String city = (String) cityNames.get(first);
		activity.providerName2.setText(city);
		activity.providerName3.setText(activity.getResources().getString(R.string.select_position));
		activity.waitBar = new MyWaitbar(activity);
		ToastUtil.showToast(activity, R.string.get_position);
		// The provider id is looked up by the name currently shown in providerName1. The city id
		// is taken from positionsByCity under agentName at the same index as the name, so
		// cityNames and that id list must line up index for index.
		ServerApi.getAreaByAgent(
				activity.providerIdByName.get(activity.providerName1.getText()
						.toString()), activity.positionsByCity.get(agentName).get(first), activity.resultHandler);
	}
}
