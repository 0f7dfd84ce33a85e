/*
 * Countdown for UnOrderDetailsActivity: each tick writes the remaining time into payTimeView as
 * minutes and seconds. On expiry it opens CompletedUnpaidActivity and finishes the screen.
 */
package com.galnelix.smartbox.monitor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;

/*
* This class is used count down
*/
class UnOrderCountDownTimer extends CountDownTimer {
	final UnOrderDetailsActivity activity;

	UnOrderCountDownTimer(UnOrderDetailsActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long ms) {
		// The milliseconds are truncated to whole seconds: 125900 ms gives 125 s, shown as 2
		// minutes and 5 seconds.
		long totalSec = ms / 1000L;
		activity.payTimeView.setText(totalSec / 60L + activity.getResources().getString(R.string.pickerview_minutes)
				+ totalSec % 60L + activity.getResources().getString(R.string.pickerview_second));
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onFinish() {
		activity.startActivity(new Intent(activity, CompletedUnpaidActivity.class));
		activity.finish();
	}
}
