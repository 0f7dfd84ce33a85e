/*
 * Loads the filter popup with the unlock or alert type names, chosen by the static showsUseLog
 * flag, and shows it at the bottom anchored to startDateText.
 */
package com.galnelix.smartbox.monitor;

import android.view.Gravity;
import android.view.View;

class ShowOptionsClickListener implements View.OnClickListener {
	final BoxMonitoring monitor;

	ShowOptionsClickListener(BoxMonitoring boxMonitoring) {
		this.monitor = boxMonitoring;
	}

	@Override
	public void onClick(View v) {
		// 依据记录类型弹出筛选选项
		if(BoxMonitoring.showsUseLog) {
			BoxMonitoring.filterPopup.setItems(monitor.openTypeNames);
		} else {
			BoxMonitoring.filterPopup.setItems(monitor.alertTypeNames);
		}
		BoxMonitoring.filterPopup.showAtLocation(monitor.startDateText, Gravity.BOTTOM, 0, 0);
	}
}
