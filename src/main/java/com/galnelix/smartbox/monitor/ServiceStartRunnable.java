/*
 * Starts HideService through an explicit intent built against MainActivity whenever this Runnable
 * runs.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;

import com.galnelix.smartbox.service.HideService;

class ServiceStartRunnable implements Runnable {
	final MainActivity activity;

	ServiceStartRunnable(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClass(activity, HideService.class);
		// startService on a service that is already running creates no second instance.
		activity.startService(intent);
	}
}
