/*
 * Receives countdown tick broadcasts for RegisterByPhoneActivity and copies each tick's text,
 * taken from the "数据" extra, onto the countdown button.
 */
package com.galnelix.smartbox.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CountdownReceiver extends BroadcastReceiver {
	final RegisterByPhoneActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {

		activity.tempValue = intent.getStringExtra("数据");
		// Only the resend label makes the button clickable again; any other text counts as a tick
		// and keeps it disabled while the countdown runs.
		if(activity.tempValue.equals(activity.getResources().getString(R.string.again_send))){
			activity.countDownButton.setClickable(true);
			activity.countDownButton.setText(activity.tempValue);
		}else{
			activity.countDownButton.setClickable(false);
			activity.countDownButton.setText(activity.tempValue);
			// the code expires when the countdown ends
			if(activity.tempValue.equals("1s")){
				activity.verificationCode=null;
			}
		}
		
	}

	CountdownReceiver(final RegisterByPhoneActivity activity) {
		super();
		this.activity = activity;
	}
}
