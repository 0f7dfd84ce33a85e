/*
 * Worker thread that asks the server whether activity.accountName is free; the reply is delivered
 * to activity.resultHandler.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.util.ServerApi;

class RegisterPhoneThread extends Thread {
	final RegisterByPhoneActivity activity;

	@Override
	public void run() {
		ServerApi.checkLoginName(activity.accountName, activity.resultHandler);

	}

	RegisterPhoneThread(final RegisterByPhoneActivity activity) {
		super();
		this.activity = activity;
	}
}
