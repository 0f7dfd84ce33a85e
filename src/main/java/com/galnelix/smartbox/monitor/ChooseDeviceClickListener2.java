/*
 * On tap, cancels MainActivity's countdown timer if one exists, opens the ChooseDevice screen and
 * finishes MainActivity so it is removed from the back stack.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.view.View;

class ChooseDeviceClickListener2 implements View.OnClickListener {
	final MainActivity activity;

	ChooseDeviceClickListener2(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.countDownTimer != null) {
			activity.countDownTimer.cancel();
		}
		Intent intent = new Intent(activity, ChooseDevice.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
