/*
 * Runs when posted by MainActivityHandler case 181 and asks the server again with findLeaseInfo
 * for currentBoxNum, sending the reply to LockMainActivity2.handler7.
 */
package com.galnelix.smartbox.lock;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

class MainRetryRunnable implements Runnable {
	final MainActivityHandler handler;

MainRetryRunnable(MainActivityHandler handler) {
	this.handler = handler;
}

@Override
public void run() 
{
	ServerApi.findLeaseInfo(HideService.currentBoxNum, LockMainActivity2.handler7);
}
}
