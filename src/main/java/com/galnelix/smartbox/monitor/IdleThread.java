/*
 * Sleeps one second off the UI thread, then sends empty message 0 to the activity's handler37,
 * even when interrupted.
 */
package com.galnelix.smartbox.monitor;

/**
 * 新人脸照片处理完后稍等片刻，再通知界面关闭等待框（人脸没有上传的接口）
 */
class IdleThread extends Thread {
	final FaceManagerActivity activity;

	IdleThread(FaceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.handler37.sendEmptyMessage(0);
	}
}
