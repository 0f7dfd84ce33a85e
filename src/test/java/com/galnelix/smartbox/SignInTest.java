/*
 * Robolectric tests that drive the app's sign-in flows screen by screen: login, automatic login
 * with a start ad, three-step and one-page registration, code expiry, password reset, Facebook
 * login, the privacy page, logout and forced logoff. Every test first calls AppDriver.startServer
 * and then reads or edits AppDriver.server.state directly: it takes verification codes from codes,
 * edits or removes entries in users, and sets the ad URLs. Navigation works by clicking views and
 * taking the next started activity through AppDriver.follow or nextStarted. Results that arrive
 * asynchronously are polled with AppDriver.waitFor, and checks use the latest toast, view text,
 * dialogs and server state.
 */
package com.galnelix.smartbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.EditText;

import com.galnelix.smartbox.monitor.AdvertisingActivity;
import com.galnelix.smartbox.monitor.ChooseDevice;
import com.galnelix.smartbox.monitor.LoginActivity;
import com.facebook.Profile;
import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.monitor.SetPasswordActivity;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.monitor.RegisterSetUserPhotoActivity;

import com.galnelix.smartbox.util.AdImageDownloader;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Robolectric runner gives each test a simulated Android environment, so toasts, dialogs,
 * started intents and the main looper clock are shadows the test can read or advance.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/** A registered user logs in with the right password and reaches the box list. */
	@Test
	public void passwordLoginOpensBoxList() throws Exception {
		// The later steps depend on AppDriver.server, so the server is started before anything
		// else.
		AppDriver.startServer();
		AppDriver.register("13800000001", "abc123");
		Activity screen = AppDriver.login("13800000001", "abc123");
		// describe(screen) is the failure message, so a failed assertion names the screen that was
		// actually reached.
		assertTrue(AppDriver.describe(screen), screen instanceof ChooseDevice);
		// getTextOfLatestToast returns only the most recent toast, so this checks the last message
		// shown during login.
		assertEquals("Logged in", ShadowToast.getTextOfLatestToast());
	}

	/** A wrong password is refused with the code's own message and the password field is cleared. */
	@Test
	public void wrongPasswordIsRefused() throws Exception {
		AppDriver.startServer();
		AppDriver.register("13800000001", "abc123");
		// The account is the one just registered, so the only difference from the first test is
		// the password.
		Activity screen = AppDriver.login("13800000001", "wrong1");
		assertTrue(screen instanceof LoginActivity);
		assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
		// The empty string means the refused password is not left in the field for the next
		// attempt.
		assertEquals("", ((EditText) screen.findViewById(R.id.login_pwd_et)).getText().toString());
	}

	/** A logged-in user's next start logs in by itself; the ad it fetched shows on the start after, counting down to skip. */
	@Test
	@Config(qualifiers = "zh")
	public void autoLoginShowsStartAd() throws Exception {
		AppDriver.startServer();
		AppDriver.register("13800000001", "abc123");
		// The ad image URL points at the server's own base URL, so the app's image download is
		// answered locally; the href is the link the ad click must pass on.
		AppDriver.server.state.adImgUrl = AppDriver.server.baseUrl() + "adImg/image.do";
		AppDriver.server.state.adHrefUrl = "http://127.0.0.1/offer";
		AppDriver.login("13800000001", "abc123");
		// This is the second start after login, and it is expected to reach ChooseDevice without
		// the login screen.
		AppDriver.launch();
		assertTrue(AppDriver.follow() instanceof ChooseDevice);
		// The ad is only fetched on this start: waitFor polls until the file adv.tp in
		// AdImageDownloader.downloadDir has content, and only the next start can show it.
		assertTrue(AppDriver.waitFor(() -> new File(AdImageDownloader.downloadDir + "/adv.tp").length() > 0));

		Activity splash = AppDriver.launch();
		TextView skip = (TextView) splash.findViewById(R.id.main_skip);
		// The skip label becomes visible only after the splash has loaded the stored ad, so it is
		// polled rather than read at once.
		assertTrue(AppDriver.waitFor(() -> skip.getVisibility() == View.VISIBLE));
		assertEquals("Skip (3s)", skip.getText().toString());
		// Clicking the ad should start AdvertisingActivity with the href in its "URL" extra;
		// nextStarted returns that intent without running the activity.
		splash.findViewById(R.id.main_advertisement).performClick();
		Intent ad = AppDriver.nextStarted();
		assertEquals(AdvertisingActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://127.0.0.1/offer", ad.getStringExtra("URL"));
	}

	/** Register in three steps: account and code, code and password, nickname; the new account then logs in. */
	@Test
	public void registerInThreeSteps() throws Exception {
		AppDriver.startServer();
		Activity login = AppDriver.loginScreen();
		login.findViewById(R.id.login_register).performClick();
		Activity step1 = AppDriver.follow();
		((EditText) step1.findViewById(R.id.register_getverification)).setText("13800000002");
		// Requesting a code moves to step 2; the test reads the code from server.state.codes,
		// keyed by account, instead of receiving it.
		step1.findViewById(R.id.register_getverification_btn).performClick();
		Activity step2 = AppDriver.follow();
		((EditText) step2.findViewById(R.id.register_verificationNUM_et)).setText(AppDriver.server.state.codes.get("13800000002"));
		((EditText) step2.findViewById(R.id.register_loginPWD_et)).setText("abc123");
		step2.findViewById(R.id.register_next).performClick();
		Activity step3 = AppDriver.follow();
		((EditText) step3.findViewById(R.id.register_setUserName_et)).setText("Tom");
		// The photo step's button submits the nickname, which is expected to finish registration
		// and return to the login screen with a "Registered" toast.
		step3.findViewById(R.id.register_setuserPhoto_btn).performClick();
		login = AppDriver.follow();
		assertEquals("Registered", ShadowToast.getTextOfLatestToast());
		// This overload logs in on the login screen that is already open rather than on a new one.
		assertTrue(AppDriver.login(login, "13800000002", "abc123") instanceof ChooseDevice);
	}

	/** On the code page, the code runs out with the countdown: the old code is refused, "Resend" brings a new one. */
	@Test
	public void codeExpiresAndIsResent() throws Exception {
		AppDriver.startServer();
		AppDriver.loginScreen().findViewById(R.id.login_register).performClick();
		Activity step1 = AppDriver.follow();
		((EditText) step1.findViewById(R.id.register_getverification)).setText("13800000003");
		step1.findViewById(R.id.register_getverification_btn).performClick();
		Activity step2 = AppDriver.follow();
		String oldCode = AppDriver.server.state.codes.get("13800000003");
		TextView resend = (TextView) step2.findViewById(R.id.count_down);
		// Advancing the main looper clock by 60 seconds runs the whole countdown, so its label
		// becomes "Resend" and the old code expires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("Resend", resend.getText().toString());
		((EditText) step2.findViewById(R.id.register_verificationNUM_et)).setText(oldCode);
		((EditText) step2.findViewById(R.id.register_loginPWD_et)).setText("abc123");
		step2.findViewById(R.id.register_next).performClick();
		// Code and password are both filled in, so the refusal comes from the expired code alone.
		assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());

		// Resend asks for a new code; the poll waits until the server's stored code for this
		// account differs from the old one.
		resend.performClick();
		assertTrue(AppDriver.waitFor(() -> !oldCode.equals(AppDriver.server.state.codes.get("13800000003"))));
		// The label shows a running countdown again instead of "Resend".
		assertEquals("59s", resend.getText().toString());
		((EditText) step2.findViewById(R.id.register_verificationNUM_et)).setText(AppDriver.server.state.codes.get("13800000003"));
		// the new code counts once its reply is in
		assertTrue(AppDriver.waitFor(() -> step2.findViewById(R.id.register_next).performClick()
				&& shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		// In the waitFor above, the click is repeated on each poll until an activity start is
		// pending; that start must be the photo step, which shows the new code was accepted.
		assertEquals(RegisterSetUserPhotoActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
	}

	/** Register on one page with an e-mail address: code, password, and the new account is logged in. */
	@Test
	public void registerOnOnePageLogsIn() throws Exception {
		AppDriver.startServer();
		// This button opens the single-page form, where account, code and password sit on one
		// screen.
		AppDriver.loginScreen().findViewById(R.id.login_register_phone).performClick();
		Activity page = AppDriver.follow();
		((EditText) page.findViewById(R.id.register_getverification)).setText("tom@example.com");
		// On this page the countdown view is also the button that requests the code.
		page.findViewById(R.id.count_down).performClick();
		// The server stores the code under the e-mail address, so the poll waits for that key.
		assertTrue(AppDriver.waitFor(() -> AppDriver.server.state.codes.containsKey("tom@example.com")));
		((EditText) page.findViewById(R.id.register_verificationNUM_et)).setText(AppDriver.server.state.codes.get("tom@example.com"));
		((EditText) page.findViewById(R.id.register_loginPWD_et)).setText("abc123");
		// This waits until the countdown label ends in "s" (a running count such as "59s"); its
		// result is not asserted.
		AppDriver.waitFor(() -> ((TextView) page.findViewById(R.id.count_down)).getText().toString().endsWith("s"));
		page.findViewById(R.id.register_next).performClick();
		// This path logs the new account in directly, with no return to the login screen.
		assertTrue(AppDriver.follow() instanceof ChooseDevice);
	}

	/** An account that is already registered cannot get a register code. */
	@Test
	public void takenAccountIsRefused() throws Exception {
		AppDriver.startServer();
		// Registering the account first makes the code request below hit an existing account.
		AppDriver.register("13800000001", "abc123");
		AppDriver.loginScreen().findViewById(R.id.login_register).performClick();
		Activity step1 = AppDriver.follow();
		((EditText) step1.findViewById(R.id.register_getverification)).setText("13800000001");
		step1.findViewById(R.id.register_getverification_btn).performClick();
		// The refusal arrives as a toast after the server's reply, so it is polled rather than
		// read at once.
		assertTrue(AppDriver.waitFor(() -> "This account is already registered".equals(ShadowToast.getTextOfLatestToast())));
	}

	/** Forgotten password: a code to the registered phone, a new password, and the new password logs in. */
	@Test
	public void forgottenPasswordIsReset() throws Exception {
		AppDriver.startServer();
		AppDriver.register("13800000004", "abc123");
		AppDriver.loginScreen().findViewById(R.id.login_forget_pwd).performClick();
		Activity choose = AppDriver.follow();
		// This row picks the phone route for the reset.
		choose.findViewById(R.id.phone_change_rl).performClick();
		Activity verify = AppDriver.follow();
		((EditText) verify.findViewById(R.id.safety_getverification_num)).setText("13800000004");
		// The countdown view sends the code request, and the poll waits for the server to store a
		// code for this number.
		verify.findViewById(R.id.safetyVerification_countDown).performClick();
		assertTrue(AppDriver.waitFor(() -> AppDriver.server.state.codes.containsKey("13800000004")));
		((EditText) verify.findViewById(R.id.safety_getverification)).setText(AppDriver.server.state.codes.get("13800000004"));
		// The commit click is retried on each poll until it starts the next activity, the same
		// pattern as in the code expiry test.
		assertTrue(AppDriver.waitFor(() -> verify.findViewById(R.id.safetyVerificationcount_commit).performClick()
				&& shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		Activity reset = AppDriver.follow();
		((EditText) reset.findViewById(R.id.changePwd_et)).setText("new456");
		reset.findViewById(R.id.sure_changePwd_btn).performClick();
		Activity done = AppDriver.follow();
		// The confirmation screen's button leads back to the login screen, where only the new
		// password is tried.
		done.findViewById(R.id.change_pwd_ok_bt).performClick();
		Activity login = AppDriver.follow();
		assertTrue(AppDriver.login(login, "13800000004", "new456") instanceof ChooseDevice);
	}

	/** A phone number that has no account gets no code to reset a password. */
	@Test
	public void forgottenPasswordNeedsAnAccount() throws Exception {
		AppDriver.startServer();
		AppDriver.loginScreen().findViewById(R.id.login_forget_pwd).performClick();
		// The phone route is chosen exactly as in the reset test above.
		AppDriver.follow().findViewById(R.id.phone_change_rl).performClick();
		Activity verify = AppDriver.follow();
		((EditText) verify.findViewById(R.id.safety_getverification_num)).setText("13800000005");
		verify.findViewById(R.id.safetyVerification_countDown).performClick();
		// The number was never registered, so the server's reply is expected to be this toast.
		assertTrue(AppDriver.waitFor(() -> "This account does not exist".equals(ShadowToast.getTextOfLatestToast())));
		// After the refusal the countdown is not running and the label offers "Resend" at once.
		assertEquals("Resend", ((TextView) verify.findViewById(R.id.safetyVerification_countDown)).getText().toString());
	}

	/** Facebook login: the Facebook button alone signs nobody in; a Facebook profile logs in, sets a first password, then reaches the box list. */
	@Test
	public void facebookLoginSetsFirstPassword() throws Exception {
		AppDriver.startServer();
		Activity login = AppDriver.loginScreen();
		login.findViewById(R.id.login_facebook).performClick();
		// peekNextStartedActivity leaves the queue untouched; null means the button click alone
		// started no screen.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
		// Setting the current Facebook Profile is what the test expects to move on, to
		// SetPasswordActivity, with no further click.
		Profile.setCurrentProfile(new Profile("fb1001", "Tom", Uri.parse("http://127.0.0.1/tom.png")));
		Activity setPassword = AppDriver.follow();
		assertTrue(setPassword instanceof SetPasswordActivity);
		((EditText) setPassword.findViewById(R.id.new_pwd_num_et)).setText("abc123");
		setPassword.findViewById(R.id.changeloginpwd_submit).performClick();
		assertTrue(AppDriver.follow() instanceof ChooseDevice);
		// The server keys the account by "Facebook:" plus the profile id; after the first password
		// is set, firstLogin reads "0".
		assertEquals("0", AppDriver.server.state.users.get("Facebook:fb1001").getString("firstLogin"));
	}

	/** The privacy page opens from the login screen, loads the policy and goes back. */
	@Test
	public void privacyPolicyOpens() throws Exception {
		AppDriver.startServer();
		AppDriver.loginScreen().findViewById(R.id.login_privacy).performClick();
		Activity privacy = AppDriver.follow();
		// The WebView shadow records the last URL passed to it, so the check needs no network.
		assertEquals("http://policy.example/privacy", shadowOf((WebView) privacy.findViewById(R.id.wv_privacy_policy)).getLastLoadedUrl());
		privacy.findViewById(R.id.fastlease_back).performClick();
		// The back view only finishes the activity; isFinishing shows that without starting
		// another screen.
		assertTrue(privacy.isFinishing());
	}

	/** Log out from the profile: the server forgets the login, and the next start stops at the login screen. */
	@Test
	public void logoutFromProfile() throws Exception {
		AppDriver.startServer();
		AppDriver.register("13800000006", "abc123");
		Activity home = AppDriver.login("13800000006", "abc123");
		View empty = home.findViewById(R.id.choose_device_empty);
		// Waiting for the empty device list means the list request has finished before the test
		// leaves the screen.
		assertTrue(AppDriver.waitFor(() -> empty.getVisibility() == View.VISIBLE));
		home.findViewById(R.id.choose_menu_user_rl).performClick();
		Activity profile = AppDriver.follow();
		// The exit row asks for confirmation in a dialog instead of logging out at once.
		profile.findViewById(R.id.personal_infomation_exit_rlt).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Log out of this account?", ((TextView) dialog.findViewById(R.id.dialog_hint_content_tv)).getText().toString());
		// In this dialog, clicking the view with the id dialog_cancel_tv is what carries out the
		// logout.
		dialog.findViewById(R.id.dialog_cancel_tv).performClick();
		assertTrue(AppDriver.follow() instanceof LoginActivity);
		// optBoolean gives false when loggedIn is missing, so this passes once the server has
		// cleared or dropped the flag.
		assertTrue(AppDriver.waitFor(() -> !AppDriver.server.state.users.get("13800000006").optBoolean("loggedIn")));
		AppDriver.launch();
		// After the logout a fresh start stops at the login screen instead of logging in
		// automatically.
		assertTrue(AppDriver.follow() instanceof LoginActivity);
	}

	/** The account logs in on another phone: back on this phone from the background, the app says so and returns to the login screen. */
	@Test
	public void loginElsewhereForcesLogout() throws Exception {
		AppDriver.startServer();
		AppDriver.register("13800000007", "abc123");
		Activity home = AppDriver.login("13800000007", "abc123");
		View empty = home.findViewById(R.id.choose_device_empty);
		assertTrue(AppDriver.waitFor(() -> empty.getVisibility() == View.VISIBLE));
		// Changing phoneUuid on the server stands for a login on another phone; nothing in the app
		// is touched.
		AppDriver.server.state.users.get("13800000007").put("phoneUuid", "another phone");

		ShadowActivityManager system = shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE));
		RunningTaskInfo task = new RunningTaskInfo();
		task.topActivity = home.getComponentName();
		// What ActivityManager reports is set before the lifecycle calls: one task with home on
		// top, and no running app processes.
		system.setTasks(Arrays.asList(task));
		system.setProcesses(new ArrayList<RunningAppProcessInfo>());
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		// These five calls follow Android's own order for leaving the app and coming back: pause,
		// stop, restart, start, resume.
		instrumentation.callActivityOnPause(home);
		instrumentation.callActivityOnStop(home);
		instrumentation.callActivityOnRestart(home);
		instrumentation.callActivityOnStart(home);
		instrumentation.callActivityOnResume(home);
		Dialog dialog = logoffDialog();
		dialog.findViewById(R.id.dialog_cancel_tv).performClick();
		// Dismissing the logoff dialog is expected to leave the box list for the login screen.
		assertTrue(AppDriver.follow() instanceof LoginActivity);
	}

	/** An account the server no longer knows is not logged in at start: the login screen says it was logged off. */
	@Test
	public void removedAccountStopsAutoLogin() throws Exception {
		AppDriver.startServer();
		AppDriver.register("13800000008", "abc123");
		View empty = AppDriver.login("13800000008", "abc123").findViewById(R.id.choose_device_empty);
		assertTrue(AppDriver.waitFor(() -> empty.getVisibility() == View.VISIBLE));
		// Removing the entry makes the server no longer know the account that the app still holds.
		AppDriver.server.state.users.remove("13800000008");
		AppDriver.launch();
		assertTrue(AppDriver.follow() instanceof LoginActivity);
		logoffDialog().findViewById(R.id.dialog_cancel_tv).performClick();
		// Once the dialog is closed, HideService.isLoggedOff must read false again.
		assertFalse(HideService.isLoggedOff);
	}

	/**
	 * Polls until a dialog with the hint text view is showing, then checks it carries the logoff
	 * message; if several match, the last one in getShownDialogs wins. The one-element array holds
	 * the result because a lambda can only capture effectively final locals.
	 */
	private static Dialog logoffDialog() throws Exception {
		Dialog[] found = new Dialog[1];
		assertTrue(AppDriver.waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && d.findViewById(R.id.dialog_hint_content_tv) != null) {
					found[0] = d;
				}
			}
			return found[0] != null;
		}));
		assertEquals("Your account has been logged in on another device",
				((TextView) found[0].findViewById(R.id.dialog_hint_content_tv)).getText().toString());
		return found[0];
	}
}
