/*
 * Opens the start-date picker, capped at the date shown in endTv.
 */
package com.galnelix.smartbox.lock;

import android.view.View;

import java.util.Date;

/**
 * 打开开始时间选择器
 */
class StartDateClickListener implements View.OnClickListener {
	final UseHistoryActivity activity;

	StartDateClickListener(UseHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// endTv text is read by fixed positions, so "2020-03-15" gives 2020, 3, 15. Shorter or
		// non-numeric text throws.
		int year = Integer.valueOf(activity.endTv.getText().subSequence(0, 4)
				.toString());
		int month = Integer.valueOf(activity.endTv.getText()
				.subSequence(5, 7).toString());
		int day = Integer.valueOf(activity.endTv.getText().subSequence(8, 10)
				.toString());
		UseHistoryActivity.startTimePicker.setRange(2000,year,month,day);
		UseHistoryActivity.startTimePicker.show(activity.startTv, 80, 0, 0, new Date());
	}
}
