/*
 * Checks the waitbar's dialog once a second, for at most TIMEOUT_SECONDS, then posts a stop to the
 * main thread.
 */
package com.galnelix.smartbox.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 等待超时：等待框一直显示 30 秒后在主线程停止动画，避免请求无回复时一直转圈
 */
class WaitbarTimeoutTask implements Runnable {
	static final int TIMEOUT_SECONDS = 30;
	final MyWaitbar waitbar;

	WaitbarTimeoutTask(MyWaitbar waitbar) {
		this.waitbar = waitbar;
	}

	@Override
	public void run() {
		try {
			// The dialog is checked before each sleep, so the loop ends within about a second of
			// the dialog closing. The stop is posted in either case.
			for (int i = 0; i < TIMEOUT_SECONDS && waitbar.dialog.isShowing(); i++) {
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		new Handler(Looper.getMainLooper()).post(new WaitbarStopRunnable(waitbar));
	}
}
