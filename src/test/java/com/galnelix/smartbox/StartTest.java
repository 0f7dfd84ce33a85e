/*
 * Robolectric tests of the app's start path, launching the launcher activity and checking which
 * screen it starts next. The first-start path goes splash, guide pages, login screen; the
 * later-start path goes from splash to login. The "firstStart" flag in the "sharedpreferences"
 * preferences file chooses the path.
 */
package com.galnelix.smartbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galnelix.smartbox.monitor.BootPageActivity;
import com.galnelix.smartbox.monitor.LoginActivity;
import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.service.HideService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** A first start shows the splash, starts the service, then the guide pages; their last page leads to the login screen. */
	@Test
	public void firstStartShowsGuidePagesThenLogin() throws Exception {
		AppDriver.startServer();
		Activity splash = AppDriver.launch();
		// A non-null HideService.handler shows the splash has already started the service.
		assertTrue(HideService.handler != null);

		Activity guide = AppDriver.follow();
		assertTrue(guide instanceof BootPageActivity);
		assertTrue(splash.isFinishing());
		View start = guide.findViewById(R.id.btn_start);
		// The start button stays hidden until the last guide page, index 3 of the pager, is
		// selected.
		assertEquals(View.INVISIBLE, start.getVisibility());
		((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(3);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
	}

	/** After the first start the splash leads straight to the login screen. */
	@Test
	public void laterStartGoesToLogin() throws Exception {
		AppDriver.startServer();
		// Writing firstStart as false before launch puts the app on the later-start path; commit
		// writes synchronously, and mode 0 is private mode.
		RuntimeEnvironment.getApplication().getSharedPreferences("sharedpreferences", 0).edit().putBoolean("firstStart", false).commit();
		AppDriver.launch();
		assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
	}
}
