/*
 * Main-thread handler for FaceManagerActivity that ignores message content: any message stops the
 * wait bar if one exists.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

/**
 * Stops the wait bar once IdleThread reports.
 */
class FaceManagerHandler extends Handler {
	final FaceManagerActivity activity;

	FaceManagerHandler(FaceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.waitbar != null) {
			activity.waitbar.stopAnimation();
		}
	}
}
