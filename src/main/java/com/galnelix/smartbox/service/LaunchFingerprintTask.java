/*
 * Runnable that opens the add-fingerprint screen from the application context; SocketClientThread
 * posts it to HideService.handler one second after sending the first-fingerprint command.
 */
package com.galnelix.smartbox.service;

import android.content.Intent;

import com.galnelix.smartbox.monitor.AddFingerprintActivity;

class LaunchFingerprintTask implements Runnable {
	
	private final SocketClientThread socketThread;
	

    LaunchFingerprintTask(SocketClientThread socketThread) {
        this.socketThread = socketThread;
    }

    public void run() {
    	
    	Intent intent0 = new Intent(GalnelixApplication.getAppContext(), AddFingerprintActivity.class);
		// NEW_TASK is needed because the activity is started from an application context and not
		// from another activity.
		intent0.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		GalnelixApplication.getAppContext().startActivity(intent0);
    }
}
