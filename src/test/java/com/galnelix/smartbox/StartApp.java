package com.galnelix.smartbox;

import android.app.Activity;

import com.galnelix.smartbox.monitor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the stand-in server, launches the launcher activity and
 * prints each screen it reaches. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		AppDriver.startServer();
		System.out.println("stand-in server: " + AppDriver.server.baseUrl());
		Activity screen = AppDriver.launch();
		System.out.println("screen: " + AppDriver.describe(screen));
		while ((screen = AppDriver.follow()) != null) {
			System.out.println("screen: " + AppDriver.describe(screen));
			android.view.View start = screen.findViewById(R.id.btn_start);
			if (start != null) {
				// the guide pages: go to the last one and press its button
				((android.support.v4.view.ViewPager) screen.findViewById(R.id.vp_guide)).setCurrentItem(3);
				System.out.println("screen: " + AppDriver.describe(screen));
				start.performClick();
			}
		}
	}
}
