package com.galnelix.smartbox.monitor;

import android.os.Message;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

/**
 * Adds the scanned camera (HideService.cameraSerial / verifyCode) to the camera cloud, then saves
 * it under the name typed in DeviceSettingActivity (reply 178 on handler36). A refusal from the
 * cloud goes to handler36 as activity.timeout with the error code.
 */
class AddDeviceThread2 extends Thread {
	final DeviceSettingActivity activity;

	AddDeviceThread2(DeviceSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			boolean added = EZOpenSDK.getInstance().addDevice(HideService.cameraSerial, HideService.verifyCode);
			if (added) {
				ServerApi.addEquipmentInfo(activity.deviceName, HideService.currentBoxId, HideService.cameraSerial,
						HideService.verifyCode, HideService.cameraNo, DeviceSettingActivity.handler36);
			} else {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (activity.waitbar != null) {
							activity.waitbar.stopAnimation();
						}
						ToastUtil.showToast(activity, R.string.initialize_error);
					}
				});
			}
		} catch (BaseException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = activity.timeout;
			msg.obj = e.getErrorCode();
			DeviceSettingActivity.handler36.sendMessage(msg);
		}
	}
}
