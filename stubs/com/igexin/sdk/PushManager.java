package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push SDK's PushManager (not served by any registry). It keeps the state
 * the app asks about: whether push is on and which GTIntentService receives the messages.
 */
public class PushManager {
	private static final PushManager instance = new PushManager();
	private boolean turnedOn;
	Class<? extends GTIntentService> serviceClass;

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context, Class<?> userServiceClass) {
		turnedOn = true;
	}

	public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
		serviceClass = intentService;
	}

	public boolean isPushTurnedOn(Context context) {
		return turnedOn;
	}

	public void stopService(Context context) {
		turnedOn = false;
	}
}
