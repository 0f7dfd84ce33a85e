/*
 * Times out the add-fingerprint screen. Ticks do nothing, and when the countdown ends it shows the
 * activity's timeout dialog, creating it first through createTimeoutDialog if the field is still
 * null.
 */
package com.galnelix.smartbox.monitor;

import android.os.CountDownTimer;

class FingerprintCountDownTimer extends CountDownTimer {
	final AddFingerprintActivity2 activity;

	FingerprintCountDownTimer(AddFingerprintActivity2 addFingerprintActivity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = addFingerprintActivity;
	}

	@Override
	public void onFinish() {
		if (activity.timeoutDialog != null) {
			activity.timeoutDialog.show();
		} else {
			activity.createTimeoutDialog();
			activity.timeoutDialog.show();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
