package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.BitmapUtil;
import com.galnelix.smartbox.util.ServerApi;

/**
 * Encodes thumbBitmap and uploads it off the main thread. The reply goes to handler47.
 */
class PhotoUploadThread extends Thread {
	final PersonalInfomationActivity activity;

	PhotoUploadThread(PersonalInfomationActivity activity) {
		this.activity = activity;
		super();
	}

	@Override
	public void run() {
		ServerApi.uploadUserPhoto(
				HideService.unlockData,
				BitmapUtil.encodeBitmap(activity.thumbBitmap),
				activity.handler47);
	}
}
