package com.galnelix.smartbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.test.platform.app.InstrumentationRegistry;

import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.lock.LockMainActivity2;
import com.galnelix.smartbox.monitor.BoxMonitoring;
import com.galnelix.smartbox.monitor.ChooseDevice;
import com.galnelix.smartbox.monitor.LoginActivity;
import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.monitor.SelectProcessActivity;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.TimeTokenUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import standin.State;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private State state;
	private String userId;

	/** After login the list shows the user's boxes (no one else's) and their count; a tap opens a box by its kind. */
	@Test
	public void boxListShowsOwnBoxesAndOpensThem() throws Exception {
		user();
		state.addBox(userId, "WF01000001", "Kitchen");
		state.addBox(userId, "LK00000002", "Front door");
		state.addBox(state.newId(), "WF01000003", "Neighbour");
		Activity home = loginToList("2");
		assertTrue(AppDriver.texts(home).containsAll(Arrays.asList("Kitchen", "WF01000001", "Front door", "LK00000002")));
		assertFalse(AppDriver.texts(home).contains("Neighbour"));

		assertTrue(AppDriver.openBox(home, "WF01000001") instanceof BoxMonitoring);
		assertEquals("WF01000001", HideService.currentBoxNum);
		assertTrue(AppDriver.openBox(home, "LK00000002") instanceof LockMainActivity2);
		assertEquals("Front door", HideService.currentRecord.getBoxName());
	}

	/** Pulling the list down reloads it: a box gone from the server leaves the list and the local box table. */
	@Test
	public void pullToRefreshDropsRemovedBox() throws Exception {
		user();
		state.addBox(userId, "WF01000001", "Kitchen");
		JSONObject gone = state.addBox(userId, "WF02000004", "Garage");
		Activity home = loginToList("2");
		AppDriver.openBox(home, "WF02000004");
		state.boxes.remove(gone);
		View list = home.findViewById(R.id.choose_device_list);
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 200 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), e[0], 50, e[1], 0));
		}
		assertTrue(AppDriver.waitFor(() -> count(home).equals("1")));
		assertFalse(AppDriver.texts(home).contains("Garage"));
		assertEquals(null, new BoxDao(home).queryBoxByNum("WF02000004"));
	}

	/** A user without boxes sees the empty view; tapping it leads to adding a box. */
	@Test
	public void noBoxesShowsEmptyViewLeadingToAdd() throws Exception {
		user();
		Activity home = loginToList("0");
		View empty = home.findViewById(R.id.choose_device_empty);
		assertTrue(AppDriver.waitFor(() -> empty.getVisibility() == View.VISIBLE));
		empty.performClick();
		assertEquals(SelectProcessActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
	}

	/** Side menu, feedback: typed feedback reaches the server and the screen closes with the code's message. */
	@Test
	public void feedbackFromSideMenuIsSent() throws Exception {
		user();
		Activity feedback = menuRow(loginToList("0"), 3);
		((EditText) feedback.findViewById(R.id.feedback_et)).setText("Please add a dark theme");
		feedback.findViewById(R.id.feedback_commit).performClick();
		assertTrue(AppDriver.waitFor(feedback::isFinishing));
		assertEquals("Feedback sent", ShadowToast.getTextOfLatestToast());
		assertEquals("Please add a dark theme", state.users.get("13800000001").getJSONArray("advice").get(0));
	}

	/** Empty feedback is refused with the code's own message; nothing is sent. */
	@Test
	public void emptyFeedbackIsRefused() throws Exception {
		user();
		Activity feedback = menuRow(loginToList("0"), 3);
		feedback.findViewById(R.id.feedback_commit).performClick();
		assertEquals("Feedback cannot be empty", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
	}

	/** Side menu, alarm sound: a commit with no other row picked keeps the phone's notification sound. */
	@Test
	public void alarmSoundCommitKeepsTheSound() throws Exception {
		user();
		Activity home = loginToList("0");
		Uri sound = Uri.parse("content://media/internal/audio/media/7");
		RingtoneManager.setActualDefaultRingtoneUri(home, RingtoneManager.TYPE_NOTIFICATION, sound);
		menuRow(home, 2).findViewById(R.id.alarm_audio_commit).performClick();
		assertEquals(sound, RingtoneManager.getActualDefaultRingtoneUri(home, RingtoneManager.TYPE_NOTIFICATION));
	}

	/** Side menu, check for updates: a newer version on the server is offered; "update now" opens the download progress. */
	@Test
	public void updateCheckOffersNewVersionAndDownloads() throws Exception {
		user();
		state.appVersionCode = 2;
		Activity home = loginToList("0");
		menuRow(home, 5);
		assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog));
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("A new version is available. Download it now?", ((TextView) prompt.findViewById(R.id.dialog_hint_content_tv)).getText());
		prompt.findViewById(R.id.dialog_cancel_tv).performClick();
		Dialog download = ShadowDialog.getLatestDialog();
		assertTrue(download.isShowing() && download.findViewById(R.id.progress_text) != null);
		Intent install = AppDriver.nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("APK 2", new String(java.nio.file.Files.readAllBytes(new java.io.File(install.getData().getPath()).toPath())));
	}

	/** With no newer version the check says the app is up to date. */
	@Test
	public void updateCheckWithoutNewVersionSaysLatest() throws Exception {
		user();
		menuRow(loginToList("0"), 5);
		assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog));
		assertEquals("You already have the latest version",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_content_tv)).getText());
	}

	/** Profile: shows the user; a new nickname is saved on the server and shows on the profile and the menu. */
	@Test
	public void profileShowsUserAndNicknameChanges() throws Exception {
		user();
		Activity home = AppDriver.login("13800000001", "secret1");
		Activity profile = open(home, R.id.choose_menu_user_rl);
		assertTrue(AppDriver.texts(profile).containsAll(Arrays.asList("13800000001", "138****0001", "Not bound")));
		Activity nick = open(profile, R.id.personal_infomation_nickname_rlt);
		type(nick, R.id.change_nickname_et, "Ann");
		nick.findViewById(R.id.change_nickname_save).performClick();
		assertTrue(AppDriver.waitFor(nick::isFinishing));
		assertEquals("Ann", state.users.get("13800000001").getString("userName"));
		assertTrue(AppDriver.texts(open(home, R.id.choose_menu_user_rl)).contains("Ann"));
	}

	/** Profile: a short e-mail is masked like a long one. */
	@Test
	public void profileMasksShortEmail() throws Exception {
		user();
		state.users.get("13800000001").put("userMail", "a@b.cn");
		Activity profile = open(AppDriver.login("13800000001", "secret1"), R.id.choose_menu_user_rl);
		assertTrue(AppDriver.texts(profile).contains("a@b****"));
	}

	/** Profile: LAN push off is saved on the server. */
	@Test
	public void lanPushTurnsOff() throws Exception {
		user();
		Activity profile = open(AppDriver.login("13800000001", "secret1"), R.id.choose_menu_user_rl);
		ToggleButton toggle = (ToggleButton) profile.findViewById(R.id.lanpush_toggle_btn);
		assertTrue(toggle.isChecked());
		toggle.performClick();
		assertTrue(AppDriver.waitFor(() -> "Changed".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		assertFalse(toggle.isChecked());
		assertEquals("0", state.users.get("13800000001").getString("lanPush"));
	}

	/** Profile: a photo picked from the album is uploaded as the new avatar. */
	@Test
	public void avatarFromAlbumIsUploaded() throws Exception {
		user();
		Activity profile = open(AppDriver.login("13800000001", "secret1"), R.id.choose_menu_user_rl);
		profile.findViewById(R.id.personal_infomation_photo).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select_photo_pick_photo).performClick();
		Intent select = shadowOf(profile).getNextStartedActivity();
		Activity album = AppDriver.open(select);
		Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(album.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
		shadowOf(profile).receiveResult(select, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		assertTrue(AppDriver.waitFor(() -> "Changed".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		assertFalse(state.users.get("13800000001").getString("userPhoto").isEmpty());
	}

	/** Network watch: the list reports the phone's address; losing the network says so; a mobile network reports again. */
	@Test
	public void networkWatchAndAddressReport() throws Exception {
		user();
		AppDriver.login("13800000001", "secret1");
		JSONObject account = state.users.get("13800000001");
		assertTrue(AppDriver.waitFor(() -> account.has("networkIp")));
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(AppDriver.waitFor(() -> "Network disconnected".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		account.remove("networkIp");
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(AppDriver.waitFor(() -> "".equals(account.optString("networkIp", null))));
	}

	/** Back from the background on a box screen, the box status is asked again and shown. */
	@Test
	public void boxStatusRefreshesOnReturnFromBackground() throws Exception {
		user();
		JSONObject box = state.addBox(userId, "WF01000001", "Kitchen");
		Activity monitor = AppDriver.openBox(loginToList("1"), "WF01000001");
		TextView door = (TextView) monitor.findViewById(R.id.openText);
		assertEquals("Door closed", door.getText().toString());
		ActivityManager system = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(system).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
		Instrumentation app = InstrumentationRegistry.getInstrumentation();
		app.callActivityOnPause(monitor);
		app.callActivityOnStop(monitor);
		box.put("doorStatus", "1");
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(monitor, ChooseDevice.class);
		task.topActivity = new ComponentName(monitor, BoxMonitoring.class);
		shadowOf(system).setTasks(Arrays.asList(task));
		app.callActivityOnRestart(monitor);
		app.callActivityOnStart(monitor);
		app.callActivityOnResume(monitor);
		assertTrue(AppDriver.waitFor(() -> "Open".equals(door.getText().toString())));
	}

	/** Change the login password from the profile: the old one is checked, then the user logs in again with the new one. */
	@Test
	public void changeLoginPasswordThenLogInWithIt() throws Exception {
		user();
		Activity change = profileRow(R.id.personal_infomation_password);
		type(change, R.id.original_pwd_num_et, "secret1");
		type(change, R.id.new_pwd_num_et, "secret22");
		change.findViewById(R.id.changeloginpwd_submit).performClick();
		Activity done = AppDriver.follow();
		done.findViewById(R.id.change_pwd_ok_bt).performClick();
		assertTrue(AppDriver.follow() instanceof LoginActivity);
		assertTrue(AppDriver.login("13800000001", "secret22") instanceof ChooseDevice);
	}

	/** A wrong old password is refused on the spot. */
	@Test
	public void wrongOldPasswordIsRefused() throws Exception {
		user();
		Activity change = profileRow(R.id.personal_infomation_password);
		type(change, R.id.original_pwd_num_et, "secret9");
		type(change, R.id.new_pwd_num_et, "secret22");
		change.findViewById(R.id.changeloginpwd_submit).performClick();
		assertEquals("Wrong old password", ShadowToast.getTextOfLatestToast());
		assertEquals(TimeTokenUtil.md5Hex("secret1"), state.users.get("13800000001").getString("loginPwd"));
	}

	/** Bind an e-mail: login password, then the code sent to the address; the profile then shows it. */
	@Test
	public void bindEmailWithCode() throws Exception {
		user();
		Activity start = profileRow(R.id.personal_infomation_email);
		start.findViewById(R.id.go_bound_bt).performClick();
		Activity pwd = AppDriver.follow();
		type(pwd, R.id.bound_phonePwd_et, "secret1");
		pwd.findViewById(R.id.bound_phone2_next).performClick();
		Activity bind = AppDriver.follow();
		type(bind, R.id.bound_phone3_num_et, "ann@example.com");
		bind.findViewById(R.id.bound_phone3_count_down).performClick();
		assertTrue(AppDriver.waitFor(() -> codeArrived(bind, "verify")));
		type(bind, R.id.bound_phone3_code_et, state.codes.get("ann@example.com"));
		bind.findViewById(R.id.bound_phone3_commit).performClick();
		Activity done = AppDriver.follow();
		assertTrue(AppDriver.texts(done).contains("ann****mple.com"));
		assertEquals("ann@example.com", state.users.get("13800000001").getString("userMail"));
	}

	/** Change the bound phone that is also the login name: codes to the old and the new number, then log in with the new one. */
	@Test
	public void changeBoundPhoneThenLogInWithNewNumber() throws Exception {
		user();
		profileRow(R.id.personal_infomation_phone).findViewById(R.id.boundPhone_already_commit).performClick();
		Activity old = AppDriver.follow();
		old.findViewById(R.id.change_bound_phone_count_down).performClick();
		assertTrue(AppDriver.waitFor(() -> codeArrived(old, "expectedCode")));
		type(old, R.id.bound_phone_code_et, state.codes.get("13800000001"));
		old.findViewById(R.id.change_bound_phone_commit).performClick();
		Activity next = AppDriver.follow();
		type(next, R.id.change_bound_phone_num_et2, "13900000002");
		next.findViewById(R.id.change_bound_phone_count_down2).performClick();
		assertTrue(AppDriver.waitFor(() -> codeArrived(next, "expectedCode")));
		type(next, R.id.bound_phone_code_et2, state.codes.get("13900000002"));
		next.findViewById(R.id.change_bound_phone_commit2).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_tv).performClick();
		Activity done = AppDriver.follow();
		assertTrue(AppDriver.texts(done).contains("139****0002"));
		done.findViewById(R.id.changebound_succeed_commit).performClick();
		assertTrue(AppDriver.login("13900000002", "secret1") instanceof ChooseDevice);
	}

	/** A wrong code for the current number does not lead on. */
	@Test
	public void wrongCodeIsRefused() throws Exception {
		user();
		profileRow(R.id.personal_infomation_phone).findViewById(R.id.boundPhone_already_commit).performClick();
		Activity old = AppDriver.follow();
		old.findViewById(R.id.change_bound_phone_count_down).performClick();
		assertTrue(AppDriver.waitFor(() -> state.codes.containsKey("13800000001")));
		type(old, R.id.bound_phone_code_et, "000000");
		old.findViewById(R.id.change_bound_phone_commit).performClick();
		assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
	}

	private void user() throws Exception {
		state = AppDriver.startServer().state;
		userId = AppDriver.register("13800000001", "secret1");
	}

	/** Logs in from the start and waits until the box list shows this count. */
	private Activity loginToList(String count) throws Exception {
		Activity home = AppDriver.login("13800000001", "secret1");
		assertTrue(home instanceof ChooseDevice);
		assertTrue(AppDriver.waitFor(() -> HideService.records.size() == Integer.parseInt(count) && count(home).equals(count)));
		return home;
	}

	/** Logs in, opens the profile from the menu header and taps its row; returns the screen it opens. */
	private Activity profileRow(int row) throws Exception {
		Activity home = AppDriver.login("13800000001", "secret1");
		home.findViewById(R.id.choose_menu_user_rl).performClick();
		AppDriver.follow().findViewById(row).performClick();
		return AppDriver.follow();
	}

	/** True once the screen holds the code that the server sent (the field it compares the typed code with). */
	private static boolean codeArrived(Activity screen, String field) {
		try {
			Field f = screen.getClass().getDeclaredField(field);
			f.setAccessible(true);
			return f.get(screen) != null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Taps the view and returns the screen it opens. */
	private static Activity open(Activity screen, int view) throws Exception {
		screen.findViewById(view).performClick();
		return AppDriver.follow();
	}

	private static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/** Opens the side menu and taps its row; returns the screen it opens (null if none). */
	private static Activity menuRow(Activity home, int row) throws Exception {
		home.findViewById(R.id.choose_device_menu_btn).performClick();
		((ListView) home.findViewById(R.id.choose_menu_list)).performItemClick(null, row, row);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : AppDriver.open(next);
	}

	private static String count(Activity home) {
		return ((TextView) home.findViewById(R.id.choose_device_num_tv)).getText().toString();
	}
}
