/*
 * Sends the verification code off the main thread: type "phone" goes to sendPhoneSms and "email"
 * to sendEmailVerify, both using phoneNumber as the address and handler17 for the reply, and any
 * other type sends nothing.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.util.ServerApi;

class SendVerifyCodeThread2 extends Thread {
	final BoundPhoneHandler handler;

	SendVerifyCodeThread2(BoundPhoneHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		if (handler.activity.type.equals("phone")) {
			ServerApi.sendPhoneSms(handler.activity.phoneNumber,
					handler.activity.handler17);
		} else if (handler.activity.type.equals("email")) {
			ServerApi.sendEmailVerify(handler.activity.phoneNumber,
					handler.activity.handler17);
		}
	}
}
