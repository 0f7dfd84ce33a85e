/*
 * Checks a picked lease end date against the activity's start date. When the end date is later, it
 * stores the date, shows it and recomputes the day count, startDays and totalPrice.
 */
package com.galnelix.smartbox.monitor;

import android.util.Log;

import com.galnelix.smartbox.myViews.DatePopupWindow;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.Date;

class LeaseMainEndDateListener implements DatePopupWindow.DateSelectListener {
	final LeaseMainActivity activity;

	LeaseMainEndDateListener(LeaseMainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onDateSelected(Date date) {
		String startTime = DateUtils2.startOfDayMillisOffset(activity.startDate, 0);
		String endTime = DateUtils2.startOfDayMillisOffset(date, 0);
		// Both dates are compared as day-start millisecond strings, so an end on the same day as
		// the start is refused just like an earlier one.
		if (Long.parseLong(startTime) >= Long.parseLong(endTime)) {
			ToastUtil.showToast(activity, R.string.start_end_limit);
		} else {
			activity.endDate = date;
			activity.endDateTv.setText(DateUtils2.formatDate(date));
			Log.e(LeaseMainActivity.TAG, DateUtils2.formatDateOffset(activity.startDate, 0) + "###"
					+ DateUtils2.formatDateOffset(date, 0));
			// 天数
			Long diff = DateUtils2.parseDateToMillis(DateUtils2.formatDateOffset(activity.endDate, 0))
					- DateUtils2.parseDateToMillis(DateUtils2.formatDateOffset(activity.startDate, 0));
			Log.e(LeaseMainActivity.TAG, String.valueOf(diff));
			// Whole days come from integer division, e.g. a diff of 3 × oneDayMillis shows 3.
			activity.daySizeTv.setText(String.valueOf(diff / activity.oneDayMillis));
			activity.startDays=Integer.valueOf((String.valueOf(diff / activity.oneDayMillis)));
			// Total is the deposit plus days times the daily price, e.g. deposit 100 and 3 days at
			// 20 give 160.0. Both texts must parse as doubles, or NumberFormatException
			// propagates.
			activity.totalPrice = Double.valueOf(activity.depositText) + activity.startDays
			* Double.valueOf(activity.priceText);
		}
	}
}
