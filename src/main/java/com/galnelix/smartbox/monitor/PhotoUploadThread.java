/*
 * Runs the photo upload on its own thread, passing HideService.userId and thumbBitmap as converted
 * by BitmapUtil.bitmapToBase64, with the reply going to activity.handler.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.BitmapUtil;
import com.galnelix.smartbox.util.ServerApi;

class PhotoUploadThread extends Thread {
	final PersonalInfomationActivity activity;

	PhotoUploadThread(PersonalInfomationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		ServerApi.updateUserPhoto(
				HideService.userId,
				BitmapUtil.bitmapToBase64(activity.thumbBitmap),
				activity.handler);
	}
}
