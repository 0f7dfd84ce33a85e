package com.videogo.openapi;

import android.app.Application;

/**
 * Stand-in for the EZ cloud-video SDK's entry point (not served by any registry). The cameras and
 * their cloud are devices and a host outside this machine; this keeps the app's calls working.
 */
public class EZOpenSDK {
	private static EZOpenSDK instance;

	public static boolean initLib(Application application, String appKey, String loadLibraryAbsPath) {
		instance = new EZOpenSDK();
		return true;
	}

	public static void showSDKLog(boolean show) {
	}

	public static EZOpenSDK getInstance() {
		return instance;
	}
}
