/*
 * Mirrors a TimePicker's selection into two TextViews, showing hour and minute as two-digit
 * strings.
 */
package com.galnelix.smartbox.util;

import android.widget.TextView;
import android.widget.TimePicker;

public class TimeChangeListener implements TimePicker.OnTimeChangedListener {
	private TextView hourText;
	private TextView minuteText;

	public TimeChangeListener(TextView hourText, TextView minuteText) {
		this.hourText = hourText;
		this.minuteText = minuteText;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		String strHour = String.valueOf(hourOfDay);
		String strMinute = String.valueOf(minute);
		// Values below 10 get a leading zero: 7 and 5 become 07 and 05, while 14 stays 14.
		hourText.setText(hourOfDay < 10 ? "0" + strHour : strHour);
		minuteText.setText(minute < 10 ? "0" + strMinute : strMinute);
	}
}
