/*
 * Worker thread started by RegisterVerificationHandler that requests an SMS code for the
 * activity's account; the reply is delivered to the activity's resultHandler.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.util.ServerApi;

class SendPhoneCodeThread2 extends Thread {
	final RegisterVerificationHandler handler;

	@Override
	public void run() {
		ServerApi.sendPhoneSms(handler.activity.account, handler.activity.resultHandler);

	}

	SendPhoneCodeThread2(final RegisterVerificationHandler handler) {
		super();
		this.handler = handler;
	}
}
