/*
 * Handles the end date picked in the lease date popup. A date that is not after the start is
 * rejected with a toast. Otherwise the date is stored and the day count, rent, deposit and red
 * total are recomputed on the activity's views. Reads startDate, dailyPrice, deposit and
 * oneDayMillis from the activity, and writes endDate, leaseDays and amount back to it.
 */
package com.galnelix.smartbox.monitor;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.galnelix.smartbox.myViews.DatePopupWindow;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.Date;

class FastLeaseDateSetListener implements DatePopupWindow.DateSelectListener
{
	
	final FastLeaseActivity activity;

	FastLeaseDateSetListener(FastLeaseActivity act)
	{
		activity=act;
	}

	@Override
	public void onDateSelected(Date date)
	{
		String startDateTimesp = DateUtils2.startOfDayMillisOffset(activity.startDate, 0);
		String endDateTimesp = DateUtils2.startOfDayMillisOffset(date, 0);

		// Both sides are start-of-day timestamps, so an end on the same day as the start is
		// rejected; the end must fall on a later day.
		if (Long.parseLong(startDateTimesp) >= Long.parseLong(endDateTimesp))
		{
			ToastUtil.showToast(
			activity,
			R.string.start_end_limit
			);
		}
		else
		{
			activity.endDate = date;
			activity.endDateView.setText(DateUtils2.formatDate(date));

			//结束日期计算
			String stDate=DateUtils2.formatDateOffset(activity.startDate, 0);
			String endDate=DateUtils2.formatDateOffset(activity.endDate, 0);
			Log.e(
			FastLeaseActivity.logTag,
			stDate+"###"+endDate
			);
			// The day count is this difference divided by oneDayMillis, with integer division. If
			// oneDayMillis is one day, a start on the 1st and an end on the 4th give 3 days. Any
			// partial day is dropped.
			Long millis=DateUtils2.parseDateToMillis(DateUtils2.formatDateOffset(activity.endDate, 0))
				-DateUtils2.parseDateToMillis(DateUtils2.formatDateOffset(activity.startDate, 0));
			Log.e(
			FastLeaseActivity.logTag,
			String.valueOf(millis)
			);

			activity.dayCountView.setText(String.valueOf(millis / activity.oneDayMillis));
			activity. leaseDays = Integer.valueOf(String.valueOf(millis / activity.oneDayMillis));
			activity.priceSumView.setText(String.valueOf(activity.leaseDays * (Integer.valueOf(activity.dailyPrice).intValue())));
			activity.depositSumView.setText(activity.deposit);

			// Total is leaseDays times dailyPrice plus deposit. For example, 3 days at 20 with a
			// 100 deposit gives 160, shown in red and kept in amount. dailyPrice and deposit must
			// be integer strings, or Integer.valueOf throws NumberFormatException.
			SpannableString text=new SpannableString(String.valueOf(activity.leaseDays*(Integer.valueOf(activity.dailyPrice).intValue())+(Integer.valueOf(activity.deposit).intValue())));
			activity.amount=String.valueOf(activity.leaseDays*(Integer.valueOf(activity.dailyPrice).intValue())+(Integer.valueOf(activity.deposit).intValue()));
			text.setSpan(new ForegroundColorSpan(Color.RED), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			activity.moneySumView.setText(text);
		}
	}
}
