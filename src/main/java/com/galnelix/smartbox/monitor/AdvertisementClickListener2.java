/*
 * Handles a tap on the main screen's ad. It cancels MainActivity's countdown if one exists, opens
 * AdvertisingActivity with the text saved under AdvertisementLoaderImg as URL and MainActivity as
 * SOURCE, then finishes MainActivity.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.view.View;

class AdvertisementClickListener2 implements View.OnClickListener {
	final MainActivity activity;
	AdvertisementClickListener2(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.countDownTimer != null) {
			this.activity.countDownTimer.cancel();
		}
		String url = this.activity.preferences.getString("AdvertisementLoaderImg",
				"");
		Intent intent = new Intent(this.activity,
				AdvertisingActivity.class);
		intent.putExtra("URL", url);
		intent.putExtra("SOURCE", "MainActivity");
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
