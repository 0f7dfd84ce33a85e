package com.galnelix.smartbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.galnelix.smartbox.monitor.ChooseDevice;
import com.galnelix.smartbox.monitor.LoginActivity;
import com.galnelix.smartbox.monitor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/** A registered user logs in with the right password and reaches the box list. */
	@Test
	public void passwordLoginOpensBoxList() throws Exception {
		AppDriver.startServer();
		AppDriver.register("13800000001", "abc123");
		Activity screen = AppDriver.login("13800000001", "abc123");
		assertTrue(AppDriver.describe(screen), screen instanceof ChooseDevice);
		assertEquals("Logged in", ShadowToast.getTextOfLatestToast());
	}

	/** A wrong password is refused with the code's own message and the password field is cleared. */
	@Test
	public void wrongPasswordIsRefused() throws Exception {
		AppDriver.startServer();
		AppDriver.register("13800000001", "abc123");
		Activity screen = AppDriver.login("13800000001", "wrong1");
		assertTrue(screen instanceof LoginActivity);
		assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) screen.findViewById(R.id.login_pwd_et)).getText().toString());
	}
}
