package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.util.ServerApi;

class SendVerifyCodeThread2 extends Thread {
	final BoundPhoneHandler handler;

	SendVerifyCodeThread2(BoundPhoneHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		if (handler.activity.accountType.equals("phone")) {
			ServerApi.sendPhoneSms(handler.activity.sentAccount,
					handler.activity.handler17);
		} else if (handler.activity.accountType.equals("email")) {
			ServerApi.sendEmailVerify(handler.activity.sentAccount,
					handler.activity.handler17);
		}
	}
}
