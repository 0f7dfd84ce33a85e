/*
 * Opens the shared static end-date picker on endTv with the current time, first resetting its
 * range to the fixed bounds 2000, 2100, 12, 31.
 */
package com.galnelix.smartbox.lock;

import android.view.View;

import java.util.Date;

/**
 * 打开结束时间选择器
 */
class EndDateClickListener implements View.OnClickListener {
	final UseHistoryActivity activity;

	EndDateClickListener(UseHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UseHistoryActivity.endTimePicker.setRange(2000,2100,12,31);
		UseHistoryActivity.endTimePicker.show(activity.endTv, 80, 0, 0, new Date());
	}
}
