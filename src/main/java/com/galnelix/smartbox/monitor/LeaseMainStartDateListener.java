/*
 * Accepts a picked lease start date only inside a window set against today. It then stores and
 * shows the date and recomputes the day count and startDays from the current end date.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.myViews.DatePopupWindow;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.Date;

class LeaseMainStartDateListener implements DatePopupWindow.DateSelectListener {
	final LeaseMainActivity activity;

	LeaseMainStartDateListener(LeaseMainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onDateSelected(Date date) {
		// Upper bound: today's day start with offset 15; a later start is refused with
		// start_date_limit.
		String todayTime2 = DateUtils2.startOfDayMillisOffset(new Date(), 15);
		String startTime = DateUtils2.startOfDayMillisOffset(date, 0);
		if (Long.parseLong(startTime) > Long.parseLong(todayTime2)) {
			ToastUtil.showToast(activity, R.string.start_date_limit);
		} else {
			String todayTime1 = DateUtils2.startOfDayMillisOffset(new Date(), -1);

			// Lower bound: a start at or before today's value with offset -1 is refused with
			// start_date_limit2.
			if (Long.parseLong(startTime) <= Long.parseLong(todayTime1)) {
				ToastUtil.showToast(activity, R.string.start_date_limit2);
			} else {
				activity.startDate = date;
				activity.startDateTv.setText(DateUtils2.formatDate(date));
				// 天数
				Long diff = DateUtils2.parseDateToMillis(DateUtils2.formatDateOffset(activity.endDate, 0))
						- DateUtils2.parseDateToMillis(DateUtils2.formatDateOffset(activity.startDate, 0));
				// Clamped so a start after the current end shows 0 days rather than a negative
				// count.
				if (diff < 0) {
					diff = 0L;
				}
				activity.daySizeTv.setText(String.valueOf(diff / activity.oneDayMillis));
				// startDays matches the shown count, e.g. a diff of 2 × oneDayMillis stores 2;
				// totalPrice is left as it was.
				activity.startDays=Integer.valueOf((String.valueOf(diff / activity.oneDayMillis)));
			}
		}
	}
}
