/*
 * Sends activity.phoneNumber to ServerApi.checkLoginName off the UI thread; the reply arrives on
 * activity.handler17.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.util.ServerApi;

class SubmitThread extends Thread {

	final BoundPhoneActivity3 activity;

	SubmitThread(BoundPhoneActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ServerApi.checkLoginName(activity.phoneNumber, activity.handler17);
	}
}
