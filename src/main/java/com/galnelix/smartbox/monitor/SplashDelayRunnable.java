/*
 * Waits three seconds on the thread that runs it, then opens fallbackIntent and finishes
 * MainActivity; an interrupted sleep is printed and skips both steps.
 */
package com.galnelix.smartbox.monitor;

class SplashDelayRunnable implements Runnable {
	final MainActivity activity;
	SplashDelayRunnable(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(3000);
			this.activity.startActivity(this.activity.fallbackIntent);
			this.activity.finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
