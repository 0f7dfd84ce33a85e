package com.galnelix.smartbox.monitor;

import android.view.KeyEvent;

/**
 * Steps the box screen back one page (back icon or right swipe) by sending it a back key, which
 * BoxMonitoring.onKeyDown handles. The key goes to the screen on its main thread.
 */
class AutoHideThread extends Thread {
	final BoxMonitoring monitoring;

	AutoHideThread(BoxMonitoring monitoring) {
		this.monitoring = monitoring;
	}

	@Override
	public void run() {
		monitoring.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				monitoring.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				monitoring.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
		});
	}
}
