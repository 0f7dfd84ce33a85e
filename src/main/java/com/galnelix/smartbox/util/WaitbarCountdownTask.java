/*
 * Sleeps for waitbar.mode seconds on a worker thread, then posts a WaitbarStopRunnable so the
 * animation stops on the main thread.
 */
package com.galnelix.smartbox.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时结束后关闭等待动画：等待 mode 秒（无 mode 的等待框为 0 秒，即立即关闭），再在主线程停止动画
 */
class WaitbarCountdownTask implements Runnable {
	final MyWaitbar waitbar;

	WaitbarCountdownTask(MyWaitbar waitbar) {
		this.waitbar = waitbar;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(waitbar.mode * 1000L);
		} catch (InterruptedException e) {
			// An interrupt only cuts the wait short; the stop below is still posted.
			e.printStackTrace();
		}
		new Handler(Looper.getMainLooper()).post(new WaitbarStopRunnable(waitbar));
	}
}
