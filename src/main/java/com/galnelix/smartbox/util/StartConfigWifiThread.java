/*
 * Runs the SDK's WiFi configuration call on its own thread after setting the dialog's started and
 * configuring flags. Progress reaches the dialog through its wifiConfigCallback.
 */
package com.galnelix.smartbox.util;

import com.galnelix.smartbox.service.HideService;

/**
 * 开始给摄像头配置 WiFi：当前摄像头（HideService.cameraSerial）加入对话框里的 SSID，进度回调到 wifiConfigCallback
 */
class StartConfigWifiThread extends Thread {
	final AddCameraDialog dialog;

	StartConfigWifiThread(AddCameraDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.isStarted = true;
		dialog.isConfiguring = true;
		dialog.openSDK.startConfigWifi(dialog.context, HideService.cameraSerial, dialog.ssid,
				dialog.password, dialog.wifiConfigCallback);
	}
}
