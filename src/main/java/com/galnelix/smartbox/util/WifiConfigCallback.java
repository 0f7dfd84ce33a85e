/*
 * Passes each WiFi configuration status from the SDK to the dialog's handler, with the status as
 * the message's what and the device serial as its obj.
 */
package com.galnelix.smartbox.util;

import com.videogo.openapi.EZOpenSDKListener;

/**
 * WiFi 配置进度：状态作为 what、序列号作为 obj 发给对话框的 handler（回到主线程）
 */
class WifiConfigCallback implements EZOpenSDKListener.EZStartConfigWifiCallback {
	final AddCameraDialog dialog;

	WifiConfigCallback(AddCameraDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onStartConfigWifiCallback(String deviceSerial, int status) {
		dialog.handler.obtainMessage(status, deviceSerial).sendToTarget();
	}
}
