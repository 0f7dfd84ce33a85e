/*
 * Closes the advertising screen on any click, first opening ChooseDevice only when source is
 * exactly "MainActivity"; a null or different source just finishes.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.view.View;

class AdvertisingClickListener implements android.view.View.OnClickListener {
	final AdvertisingActivity activity;

	AdvertisingClickListener(AdvertisingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.source != null) {
			if (activity.source.equals("MainActivity")) {
				Intent intent = new Intent(activity, ChooseDevice.class);
				activity.startActivity(intent);
			}
		}
		activity.finish();
	}

}
