/*
 * Worker thread that runs checkLoginName for activity.account, so the request is made off the UI
 * thread; the reply is delivered to activity.resultHandler.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.util.ServerApi;

class RequestCodeThread extends Thread {
	final RegisterGetVerificationActivity activity;

	@Override
	public void run() {
		ServerApi.checkLoginName(activity.account, activity.resultHandler);
	}

	RequestCodeThread(final RegisterGetVerificationActivity activity) {
		super();
		this.activity = activity;
	}
}
