package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Getui SDK's GTServiceManager (not served by any registry): the host service
 * forwards its life-cycle calls here; there is no push connection to keep.
 */
public class GTServiceManager {
	private static final GTServiceManager instance = new GTServiceManager();

	public static GTServiceManager getInstance() {
		return instance;
	}

	public void onCreate(Service service) {
	}

	public int onStartCommand(Service service, Intent intent, int flags, int startId) {
		return flags;
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onLowMemory() {
	}

	public void onDestroy() {
	}
}
