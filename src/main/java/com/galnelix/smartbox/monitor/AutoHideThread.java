package com.galnelix.smartbox.monitor;

import android.app.Instrumentation;
import android.view.KeyEvent;

/**
 * Steps the box screen back one page (back icon or right swipe) by sending a back key, which
 * BoxMonitoring.onKeyDown handles. Key injection must run off the main thread.
 */
class AutoHideThread extends Thread {
	final BoxMonitoring monitoring;

	AutoHideThread(BoxMonitoring monitoring) {
		this.monitoring = monitoring;
	}

	@Override
	public void run() {
		try {
			new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
