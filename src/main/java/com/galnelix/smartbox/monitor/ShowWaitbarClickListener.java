/*
 * Shows a wait bar and asks the server whether the current box needs an update, with the reply
 * going to serviceHandler.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;

class ShowWaitbarClickListener implements View.OnClickListener {
	final BoxMonitoring monitor;

	ShowWaitbarClickListener(BoxMonitoring boxMonitoring) {
		this.monitor = boxMonitoring;
	}

	@Override
	public void onClick(View v) {
		BoxMonitoring.waitBar = new MyWaitbar(monitor);
		String userStr = HideService.currentBoxNum;
		ServerApi.checkBoxNeedUpdate(userStr, BoxMonitoring.serviceHandler);
	}
}
