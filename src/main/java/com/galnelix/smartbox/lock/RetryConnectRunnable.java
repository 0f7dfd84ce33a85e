/*
 * Posted with a delay by LockSettingHandler; re-sends the lease-info query for currentBoxNum to
 * the activity's handler9.
 */
package com.galnelix.smartbox.lock;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

class RetryConnectRunnable implements Runnable {
	final LockSettingHandler handler;

	RetryConnectRunnable(LockSettingHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		ServerApi.findLeaseInfo(HideService.currentBoxNum, handler.activity.handler9);
	}
}
