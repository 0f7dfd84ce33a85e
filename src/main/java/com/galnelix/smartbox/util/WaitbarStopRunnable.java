/*
 * Stops the waitbar's animation; the waitbar tasks post it to the main looper.
 */
package com.galnelix.smartbox.util;

/** 在主线程停止等待动画 */
class WaitbarStopRunnable implements Runnable {
	final MyWaitbar waitbar;

	WaitbarStopRunnable(MyWaitbar waitbar) {
		this.waitbar = waitbar;
	}

	@Override
	public void run() {
		waitbar.stopAnimation();
	}
}
