/*
 * Runs ServerApi.checkLoginName on a background thread with the activity's phoneNumber, delivering
 * the result to its handler17.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.util.ServerApi;

class BoxInitThread extends Thread{
	final BoundPhoneActivity3 monitor;

	BoxInitThread(BoundPhoneActivity3 boundPhoneActivity3) {
		this.monitor = boundPhoneActivity3;
	}

	@Override
	public void run() {
		String token = monitor.phoneNumber;
		ServerApi.checkLoginName(token, monitor.handler17);
	}
}
