/*
 * Worker thread started by RegisterVerificationHandler that requests an email code for the
 * activity's account; the reply is delivered to the activity's resultHandler.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.util.ServerApi;

class SendEmailCodeThread2 extends Thread {
	final RegisterVerificationHandler handler;

	@Override
	public void run() {
		ServerApi.sendEmailVerify(handler.activity.account, handler.activity.resultHandler);
	}

	SendEmailCodeThread2(final RegisterVerificationHandler handler) {
		super();
		this.handler = handler;
	}
}
