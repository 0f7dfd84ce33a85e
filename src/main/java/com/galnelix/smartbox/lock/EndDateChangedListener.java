/*
 * Stores the picked end date in activity.timestamp as an epoch-millisecond string, which
 * QueryClickListener sends as the range end, and shows it formatted in endTv.
 */
package com.galnelix.smartbox.lock;

import com.galnelix.smartbox.myViews.DatePopupWindow;
import com.galnelix.smartbox.util.DateUtils2;

import java.util.Date;

class EndDateChangedListener implements DatePopupWindow.DateSelectListener {
	final UseHistoryActivity activity;

	EndDateChangedListener(UseHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date date) {
		activity.timestamp = Long.toString(date.getTime());
		activity.endTv.setText(DateUtils2.formatDate(date));
	}
}
