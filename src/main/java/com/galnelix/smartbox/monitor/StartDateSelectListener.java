/*
 * Stores the picked start date as epoch milliseconds in startDateTime, the lower bound
 * QueryClickListener sends, and shows it formatted in startDateText.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.myViews.DatePopupWindow;
import com.galnelix.smartbox.util.DateUtils2;

import java.util.Date;

class StartDateSelectListener implements DatePopupWindow.DateSelectListener {
	final BoxMonitoring monitor;

	StartDateSelectListener(BoxMonitoring boxMonitoring) {
		this.monitor = boxMonitoring;
	}

	@Override
	public void onDateSelected(Date date) {
		monitor.startDateTime = Long.toString(date.getTime());
		monitor.startDateText.setText(DateUtils2.formatDate(date));
	}
}
