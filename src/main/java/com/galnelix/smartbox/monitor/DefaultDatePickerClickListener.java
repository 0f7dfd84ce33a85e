/*
 * Opens the end-date picker over a fixed range passed as 2000, 2100, 12, 31, shown at the bottom
 * against stopDateText with the current Date passed in.
 */
package com.galnelix.smartbox.monitor;

import android.view.Gravity;
import android.view.View;

import java.util.Date;

class DefaultDatePickerClickListener implements View.OnClickListener {
	final BoxMonitoring monitor;

	DefaultDatePickerClickListener(BoxMonitoring boxMonitoring) {
		this.monitor = boxMonitoring;
	}

	@Override
	public void onClick(View v) {
		// 设置截止日期
		BoxMonitoring.endDatePicker.setRange(2000, 2100, 12, 31);
		BoxMonitoring.endDatePicker.show(monitor.stopDateText, Gravity.BOTTOM, 0, 0, new Date());
	}
}
