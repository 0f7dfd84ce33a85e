package com.galnelix.smartbox.monitor;

import android.os.Bundle;
import android.view.View;

import com.galnelix.smartbox.service.HideService;

/**
 * Shown by ConnectionWifiActivity when the phone is not on Wi-Fi: pairing a box needs the phone's
 * Wi-Fi, so it asks the user to connect first.
 */
public class NoWifi extends HissFatherActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_wifi);
		HideService.getInstance().addActivity(this);
		findViewById(R.id.nowifi_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nowifi_back) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}
}
