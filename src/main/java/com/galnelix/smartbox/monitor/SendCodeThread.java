/*
 * Requests a verification code for activity.phoneNumber off the UI thread: SMS when
 * HideService.accountType is "phone", email when "email", nothing otherwise. The reply goes to
 * activity.handler17.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

class SendCodeThread extends Thread {
	final BoundPhoneActivity3 activity;

	SendCodeThread(BoundPhoneActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 发送验证码
		if (HideService.accountType.equals("phone")) {
			ServerApi.sendPhoneSms(activity.phoneNumber, activity.handler17);
		} else if (HideService.accountType.equals("email")) {
			ServerApi.sendEmailVerify(activity.phoneNumber, activity.handler17);
		}
	}
}
