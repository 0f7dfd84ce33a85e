/*
 * When HideService.networkType is not 3, reveals submitText, shows the mode page and titles it
 * from notFazeItem; otherwise shows the fwqljsb toast.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

class ShowMainClickListener implements View.OnClickListener {
	final BoxMonitoring monitor;

	ShowMainClickListener(BoxMonitoring boxMonitoring) {
		this.monitor = boxMonitoring;
	}

	@Override
	public void onClick(View v) {
		if(HideService.networkType != 3) {
			monitor.submitText.setVisibility(View.VISIBLE);
			monitor.showModePage();
			monitor.setTitleName(monitor.notFazeItem);
		} else {
			ToastUtil.showToast(monitor, R.string.fwqljsb);
		}
	}
}
