/*
 * Stores the picked start date in activity.startDateParam as an epoch-millisecond string, which
 * QueryClickListener sends as the range start, and shows it in startTv.
 */
package com.galnelix.smartbox.lock;

import com.galnelix.smartbox.myViews.DatePopupWindow;
import com.galnelix.smartbox.util.DateUtils2;

import java.util.Date;

class StartDateChangedListener implements DatePopupWindow.DateSelectListener {
	final UseHistoryActivity activity;

	StartDateChangedListener(UseHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date date) {
		activity.startDateParam = Long.toString(date.getTime());
		activity.startTv.setText(DateUtils2.formatDate(date));
	}
}
