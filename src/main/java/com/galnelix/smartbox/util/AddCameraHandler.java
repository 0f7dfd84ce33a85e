package com.galnelix.smartbox.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.videogo.openapi.EZOpenSDKListener;
import com.galnelix.smartbox.monitor.CameraInitializeActivity;
import com.galnelix.smartbox.monitor.R;

/**
 * Shows the Wi-Fi configuration steps in the dialog. Once the camera is on the cloud, a network
 * change ("netWork") closes the Wi-Fi screen; a new camera goes on to be named.
 */
class AddCameraHandler extends Handler {
	final AddCameraDialog dialog;

	AddCameraHandler(AddCameraDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!dialog.isConfiguring) {
			return;
		}
		switch (msg.what) {
		case EZOpenSDKListener.DEVICE_WIFI_CONNECTED:
			dialog.waitingTextView.setText(R.string.camera_wifi_connected);
			dialog.progressImageView.setImageResource(R.drawable.configuration_wifi01);
			break;
		case EZOpenSDKListener.DEVICE_PLATFORM_REGISTERED:
			dialog.waitingTextView.setText(R.string.camera_wifi_registered);
			dialog.progressImageView.setImageResource(R.drawable.configuration_wifi02);
			dialog.isConfiguring = false;
			dialog.openSDK.stopConfigWiFi();
			dialog.dismiss();
			ToastUtil.showToast(dialog.context, R.string.camera_wifi_registered);
			if ("netWork".equals(dialog.verifyCode)) {
				((Activity) dialog.context).finish();
			} else {
				Intent intent = new Intent(dialog.context, CameraInitializeActivity.class);
				intent.putExtra("cameraId", (String) msg.obj);
				dialog.context.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
