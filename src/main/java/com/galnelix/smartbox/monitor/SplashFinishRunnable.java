/*
 * Sleeps 3000 ms on the calling thread, then starts fallbackIntent and finishes MainActivity; if
 * the sleep is interrupted, the exception is printed and neither happens.
 */
package com.galnelix.smartbox.monitor;

class SplashFinishRunnable implements Runnable {
	final MainActivity activity;

	SplashFinishRunnable(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(3000);
			activity.startActivity(activity.fallbackIntent);
			activity.finish();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
