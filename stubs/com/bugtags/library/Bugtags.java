package com.bugtags.library;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

/**
 * Stand-in for the Bugtags crash-report SDK (not served by any registry). Crash reporting is an
 * outside service, so every call only records that it happened.
 */
public class Bugtags {
	private static boolean started;

	public static void start(String appKey, Application application, int invocationEvent) {
		started = true;
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
	}
}
