/*
 * Stores the picked end date as epoch milliseconds in timestamp, the upper bound
 * QueryClickListener sends, and shows it formatted in stopDateText.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.myViews.DatePopupWindow;
import com.galnelix.smartbox.util.DateUtils2;

import java.util.Date;

class StopDateSelectListener implements DatePopupWindow.DateSelectListener {
	final BoxMonitoring monitor;

	StopDateSelectListener(BoxMonitoring boxMonitoring) {
		this.monitor = boxMonitoring;
	}

	@Override
	public void onDateSelected(Date date) {
		monitor.timestamp = Long.toString(date.getTime());
		monitor.stopDateText.setText(DateUtils2.formatDate(date));
	}
}
