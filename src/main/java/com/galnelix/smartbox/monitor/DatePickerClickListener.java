/*
 * Opens the start-date picker, capped by the date currently shown in stopDateText.
 */
package com.galnelix.smartbox.monitor;

import android.view.Gravity;
import android.view.View;

import java.util.Date;

class DatePickerClickListener implements View.OnClickListener {
	final BoxMonitoring monitor;

	DatePickerClickListener(BoxMonitoring boxMonitoring) {
		this.monitor = boxMonitoring;
	}

	@Override
	public void onClick(View v) {
		// 读取截止日期，然后弹出起始日期选择框
		int year = Integer.valueOf(monitor.stopDateText.getText().subSequence(0, 4).toString());
		int month = Integer.valueOf(monitor.stopDateText.getText().subSequence(5, 7).toString());
		int day = Integer.valueOf(monitor.stopDateText.getText().subSequence(8, 10).toString());
		// The stop text is read by fixed positions: characters 0–3 year, 5–6 month, 8–9 day, so
		// yyyy-MM-dd text works; shorter text or non-digits there throw before the picker opens.
		BoxMonitoring.startDatePicker.setRange(2000, year, month, day);
		BoxMonitoring.startDatePicker.show(monitor.startDateText, Gravity.BOTTOM, 0, 0, new Date());
	}
}
