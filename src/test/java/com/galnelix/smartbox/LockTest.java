/*
 * Robolectric tests that drive the app's lock screens end to end against a StandInServer, started
 * fresh before each test with one registered user who owns one lock. Each test logs in through
 * AppDriver, opens the lock from the box list and taps through the screens. It then checks what is
 * shown and how the shared lock JSONObject on the server changed. Static helpers find the app's
 * MyDialog, type a control password into it, turn a picker wheel, build use-log entries and open
 * the settings tile. AppDriver.follow and nextStarted pick up what the latest tap started, so each
 * call must come right after the tap that starts its screen.
 */
package com.galnelix.smartbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnelix.smartbox.lock.LockMainActivity2;
import com.galnelix.smartbox.lock.LockSettingActivity;
import com.galnelix.smartbox.lock.ShakeActivity;
import com.galnelix.smartbox.lock.UseHistoryActivity;
import com.galnelix.smartbox.monitor.ChooseDevice;
import com.galnelix.smartbox.model.CameraInfo;
import com.galnelix.smartbox.monitor.DialogActivity;
import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.TimeTokenUtil;
import com.igexin.sdk.GTIntentService;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
	/**
	 * Server for the current test; seed replaces it before every test, so no state carries over
	 * between tests.
	 */
	StandInServer server;
	/**
	 * The lock's record as the server keeps it; tests edit it before opening the lock and read it
	 * afterwards to see what the app changed.
	 */
	JSONObject lock;
	String userId;

	@Before
	public void seed() throws Exception {
		// A new server per test keeps the user, box and code tables of one test from leaking into
		// the next.
		server = AppDriver.startServer();
		// The login name and password here must match those used in openLock, which logs in with
		// the same pair.
		userId = AppDriver.register("13800000001", "abc123");
		// The server stores only the MD5 hex of the control password, so assertions elsewhere
		// compare against md5Hex of the typed digits, never the digits themselves.
		lock = server.state.addBox(userId, "LK0001", "Door").put("controlPwd", TimeTokenUtil.md5Hex("123456"));
	}

	/** Logs in from the start and taps the lock in the box list. */
	static Activity openLock() throws Exception {
		Activity list = AppDriver.login("13800000001", "abc123");
		// Waits until the box count on the list reads "1", meaning the seeded lock has loaded; the
		// result of waitFor is not checked here, so a timeout shows up only when openBox fails.
		AppDriver.waitFor(() -> ((TextView) list.findViewById(R.id.choose_device_num_tv)).getText().toString().equals("1"));
		return AppDriver.openBox(list, "LK0001");
	}

	/** The lock home shows the lock's name and its ads; a tap on an ad opens its page. */
	@Test
	public void lockHomeShowsAdsAndOpensOne() throws Exception {
		lock.put("ads", new JSONArray().put(new JSONObject().put("id", "1").put("imgUrl", "").put("imgHrefUrl", "example.com/a").put("disabled", "0"))
				.put(new JSONObject().put("id", "2").put("imgUrl", "").put("imgHrefUrl", "").put("disabled", "0")));
		Activity home = openLock();
		assertTrue(home instanceof LockMainActivity2);
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
		assertTrue(AppDriver.waitFor(() -> pager.getAdapter() != null));
		assertTrue(AppDriver.texts(home).contains("Door"));
		// The bottom strip holds one child per ad, so the two ads above give 2.
		assertEquals(2, ((LinearLayout) home.findViewById(R.id.layout_bottom)).getChildCount());
		// Clicks the first page of the pager, which is ad 1, so the started intent carries ad 1's
		// link.
		pager.getChildAt(0).performClick();
		assertEquals("http://example.com/a", AppDriver.nextStarted().getStringExtra("URL"));
	}

	/** The last dialog of the app's own kind that is showing. */
	static MyDialog dialog() {
		// Walks the shown dialogs from newest to oldest, so a MyDialog opened later wins over one
		// still showing from an earlier step.
		for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
			Dialog d = ShadowDialog.getShownDialogs().get(i);
			if (d instanceof MyDialog && d.isShowing()) {
				return (MyDialog) d;
			}
		}
		// Null when no MyDialog is showing; callers that need a dialog first wait for this to be
		// non-null.
		return null;
	}

	/** Types the control password into the dialog and presses its confirm button. */
	static void confirm(String controlPwd) {
		// No null check: calling this before a MyDialog is showing throws a NullPointerException.
		MyDialog d = dialog();
		((EditText) d.findViewById(R.id.control_input_et)).setText(controlPwd);
		// The view with id dialog_cancel_tv is the button these tests press to submit the typed
		// value.
		d.findViewById(R.id.dialog_cancel_tv).performClick();
	}

	/** Remote unlock: the wake screen, then the control password; the right one opens the lock and the use log gets a line. */
	@Test
	public void remoteUnlock() throws Exception {
		Activity home = openLock();
		home.findViewById(R.id.lock_remote_open).performClick();
		// The remote-open tap first shows a wake screen, and the password dialog appears on it
		// only later, hence the wait before confirm.
		Activity wake = AppDriver.follow();
		assertTrue(AppDriver.describe(wake).contains("Remote unlock"));
		assertTrue(AppDriver.waitFor(() -> dialog() != null));
		confirm("123456");
		Intent opening = AppDriver.nextStarted();
		// A correct password starts DialogActivity with the open_door extra; the use log on the
		// server then holds the remote-open entry as its first item.
		assertEquals(DialogActivity.class.getName(), opening.getComponent().getClassName());
		assertEquals("open_door", opening.getStringExtra("open_door"));
		// The server stores the use type as its Chinese label, while the screens are checked for
		// their English text.
		assertEquals("远程开门", lock.getJSONArray("useNotes").getJSONObject(0).getString("useType"));
	}

	/** Bluetooth and shake unlock: each shows its wait screen and has the phone's radio scan for the lock. */
	@Test
	public void bluetoothAndShakeUnlockScan() throws Exception {
		Activity home = openLock();
		// The shadow of the default adapter records LE scans, so the test can count the scan
		// callbacks the wait screen registered.
		ShadowBluetoothAdapter radio = shadowOf(BluetoothAdapter.getDefaultAdapter());
		home.findViewById(R.id.lock_bluetooth_open).performClick();
		Activity wake = AppDriver.follow();
		assertTrue(AppDriver.texts(wake).contains("Bluetooth unlock"));
		// Exactly one scan callback is registered after the Bluetooth screen opens.
		assertEquals(1, radio.getLeScanCallbacks().size());
		// Closing the wait screen must finish it before the shake screen is opened from the same
		// home.
		wake.findViewById(R.id.bt_opendoor_close_btn).performClick();
		assertTrue(wake.isFinishing());
		home.findViewById(R.id.lock_shake_open).performClick();
		Activity shake = AppDriver.follow();
		assertTrue(shake instanceof ShakeActivity);
		shake.findViewById(R.id.shake_close_btn).performClick();
		assertTrue(shake.isFinishing());
	}

	/** A push that the lock's bolt opened pops up the alarm screen over the lock; with a camera bound its button plays the camera. Password failures, duress fingerprint and the doorbell pop up too. */
	@Test
	public void pushPopsUpAlarm() throws Exception {
		// The camera is bound to the lock by giving the equipment the lock's own boxId; with it,
		// the alarm screen shows its photo button.
		server.state.equipment.add(new JSONObject().put("id", "9").put("name", "Hall").put("boxId", lock.getString("boxId"))
				.put("deviceSerial", "C1").put("verifyCode", "V1").put("cameraNo", "1").put("uuid", "10"));
		Activity home = openLock();
		// Waits until HideService.locked becomes true before any push is delivered.
		assertTrue(AppDriver.waitFor(() -> HideService.locked));
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = home.getComponentName();
		// Makes the shadow ActivityManager report the lock home as the top task when the push
		// arrives.
		shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		// deliver returns true when the payload was handed to the push service; the part after '#'
		// selects the event.
		assertTrue(GTIntentService.deliver(home, "00:11:22:33:44:55#010180"));
		Activity alarm = AppDriver.follow();
		assertTrue(AppDriver.texts(alarm).contains("The lock is open"));
		assertEquals(View.VISIBLE, alarm.findViewById(R.id.alarmDialog_photo_ll).getVisibility());
		alarm.findViewById(R.id.alarmDialog_photo_ll).performClick();
		assertEquals("C1", ((CameraInfo) AppDriver.nextStarted().getSerializableExtra("cameraInfo")).getDeviceSerial());
		String[] alarms = { "密码多次认证失败", "指纹胁迫报警", "门铃响了" };
		// Each pass changes only the digit after "#0": code 6 sends "...#060180" and expects
		// alarms[0], and code 8 sends "...#080180" and expects alarms[2].
		for (int code = 6; code <= 8; code++) {
			assertTrue(GTIntentService.deliver(home, "00:11:22:33:44:55#0" + code + "0180"));
			assertEquals(alarms[code - 6], AppDriver.nextStarted().getStringExtra("startType"));
		}
	}

	/** The use log lists the last 30 days; the type picker and a today-to-today range narrow it (today counts whole); the alarm log lists the alarms. */
	@Test
	public void useAndAlarmLogs() throws Exception {
		long now = System.currentTimeMillis();
		// One note is a second old and one is two days old; both fall inside the default 30-day
		// window, so the list first shows 2 rows.
		lock.put("useNotes", new JSONArray().put(note("远程开门", now - 1000)).put(note("按键开门", now - 2 * 86400000L)));
		lock.put("alerts", new JSONArray().put(new JSONObject().put("userName", "").put("alertReason", "防拆报警")
				.put("alertTime", String.valueOf(now - 60000)).put("userPhoto", "")));
		Activity home = openLock();
		home.findViewById(R.id.lock_use_log).performClick();
		UseHistoryActivity log = (UseHistoryActivity) AppDriver.follow();
		ListView rows = (ListView) log.findViewById(R.id.use_history_lv);
		assertTrue(AppDriver.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2));
		log.findViewById(R.id.user_history_type_tv).performClick();
		// typePopup is a static field on UseHistoryActivity, which lets the test reach the popup's
		// view without searching windows.
		assertTrue(UseHistoryActivity.typePopup.isShowing());
		View picker = UseHistoryActivity.typePopup.getContentView();
		// One wheel step moves from the first type to the next one; after submit only the
		// remote-open note is left, giving 1 row.
		turnWheel(picker.findViewById(R.id.options1));
		picker.findViewById(R.id.btnSubmit).performClick();
		assertEquals(1, rows.getAdapter().getCount());
		assertTrue(AppDriver.texts(log).contains("Remote unlock"));
		log.findViewById(R.id.user_history_start_editText).performClick();
		// Submitting both pickers without turning them keeps their default day as start and end.
		// Per the test's doc comment that day is today, which is counted whole, so only the note
		// from a second ago passes after the refresh.
		UseHistoryActivity.startTimePicker.getContentView().findViewById(R.id.btnSubmit).performClick();
		log.findViewById(R.id.user_history_stop_editText).performClick();
		UseHistoryActivity.endTimePicker.getContentView().findViewById(R.id.btnSubmit).performClick();
		log.findViewById(R.id.history_more_log_refresh_et).performClick();
		// The refresh is awaited for both the count and the label, since the list is rebuilt after
		// the server replies.
		assertTrue(AppDriver.waitFor(() -> rows.getAdapter().getCount() == 1 && AppDriver.texts(log).contains("Remote unlock")));

		home.findViewById(R.id.lock_alarm_log).performClick();
		Activity alarms = AppDriver.follow();
		ListView alarmRows = (ListView) alarms.findViewById(R.id.use_history_lv);
		// The alarm log reuses the list id use_history_lv from the use log screen.
		assertTrue(AppDriver.waitFor(() -> alarmRows.getAdapter() != null && alarmRows.getAdapter().getCount() == 1));
		assertTrue(AppDriver.texts(alarms).contains("Tamper alarm"));
	}

	/** Drags the wheel up slowly by one item height, which brings the next item to the middle. */
	static void turnWheel(View wheel) {
		// Measuring with UNSPECIFIED gives the wheel its full natural height without a parent.
		wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// The item height is taken as one fifth of the wheel's height; for a height of 250 that
		// gives item 50.
		int item = wheel.getMeasuredHeight() / 5;
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// With item 50 the touch goes 300, 275, 250, 250: down, half a step, a full step, then
		// release where the drag ended.
		int[] ys = { 300, 300 - item / 2, 300 - item, 300 - item };
		for (int i = 0; i < 4; i++) {
			// Events are 1000 ms apart so the drag stays slow, and the wheel settles on the next
			// item instead of flinging past it.
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, actions[i], 10, ys[i], 0));
		}
	}

	/**
	 * Builds a use-log entry with its open time in epoch milliseconds as a string and the close
	 * time as the text "null".
	 */
	static JSONObject note(String useType, long time) throws Exception {
		return new JSONObject().put("useType", useType).put("userName", "Ann").put("openDoorTime", String.valueOf(time))
				.put("closeDoorTime", "null").put("timeExtent", "").put("userPhoto", "").put("userImg", "");
	}

	/** The owner finds a user by login name and adds him with the control password; a tap on his row removes him again. */
	@Test
	public void addAndRemoveUser() throws Exception {
		// The second account must exist on the server before the owner can search for it by login
		// name.
		AppDriver.register("13800000002", "pw2");
		Activity home = openLock();
		home.findViewById(R.id.lock_user_manage).performClick();
		Activity users = AppDriver.follow();
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(users).contains("13800000001")));
		users.findViewById(R.id.user_manager_add_img).performClick();
		((EditText) users.findViewById(R.id.add_NewUser_et)).setText("13800000002");
		// The add button is pressed twice: first it looks up the login name and shows the user's
		// card, then, once the card is visible, it asks for the control password.
		users.findViewById(R.id.add_NewUser_btn).performClick();
		assertTrue(AppDriver.waitFor(() -> users.findViewById(R.id.add_NewUser_Info).getVisibility() == View.VISIBLE));
		users.findViewById(R.id.add_NewUser_btn).performClick();
		confirm("123456");
		// "(1/9)" counts the added user against the list's limit; the owner is not part of this
		// count.
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(users).contains("User list(1/9)")));
		assertTrue(AppDriver.texts(users).contains("13800000002"));
		ListView rows = (ListView) users.findViewById(R.id.user_manage_lv);
		// Clicking row 0 opens the per-user popup whose delete button asks for the control
		// password again.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.delete_user_bt).performClick();
		confirm("123456");
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(users).contains("User list(0/9)")));
		// Deleting empties the members array on the server record, which is why the same user can
		// be found and added again below.
		assertEquals(0, lock.getJSONArray("members").length());
		// the removed user can be added again
		users.findViewById(R.id.user_manager_add_img).performClick();
		((EditText) users.findViewById(R.id.add_NewUser_et)).setText("13800000002");
		users.findViewById(R.id.add_NewUser_btn).performClick();
		assertTrue(AppDriver.waitFor(() -> users.findViewById(R.id.add_NewUser_Info).getVisibility() == View.VISIBLE));
		// a password exchange the server fails ends with the failure dialog
		AppDriver.server.route("pwdEncoderStam/pwd_encoder_loginName.do", body -> { throw new Exception("out of service"); });
		users.findViewById(R.id.add_NewUser_btn).performClick();
		confirm("123456");
		// dialog() is called twice, so both calls must find the same showing MyDialog for the hint
		// text to be read.
		assertTrue(AppDriver.waitFor(() -> dialog() != null && "Failed to add user".equals(
				((TextView) dialog().findViewById(R.id.dialog_hint_content_tv)).getText().toString())));
	}

	/** The lock's cards are listed under its users; a tap on one edits its remark. */
	@Test
	public void editCardRemark() throws Exception {
		// The card's belonger text is shown in parentheses on the user screen, which is what the
		// waits match.
		lock.put("cards", new JSONArray().put(new JSONObject().put("id", "c1").put("no", "0012").put("belonger", "Old").put("type", "CARD")));
		Activity home = openLock();
		home.findViewById(R.id.lock_user_manage).performClick();
		Activity users = AppDriver.follow();
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(users).contains("(Old)")));
		ListView cards = (ListView) users.findViewById(R.id.local_lv);
		cards.performItemClick(cards.getChildAt(0), 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.update_remark_bt).performClick();
		// confirm types into the dialog's input field, so here it enters the new remark rather
		// than a password.
		confirm("Front door");
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(users).contains("(Front door)")));
	}

	/** Lock settings (after the firmware check, which finds an update): rename the lock, change its control password. */
	@Test
	public void renameAndChangeControlPassword() throws Exception {
		// With checkVersion set to "1", the settings screen shows the firmware update hint once
		// its check returns.
		lock.put("checkVersion", "1");
		Activity settings = settings(openLock());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.update_box_hint_img).getVisibility());
		settings.findViewById(R.id.box_name_rlt).performClick();
		Activity name = AppDriver.follow();
		((EditText) name.findViewById(R.id.lock_settingname_et)).setText("Front");
		name.findViewById(R.id.lock_settingname_submit).performClick();
		assertTrue(AppDriver.waitFor(name::isFinishing));
		assertEquals("Front", lock.getString("boxName"));
		// Robolectric does not resume the settings screen when the name screen finishes, so
		// onResume is run by hand before the new name is read.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings);
		assertTrue(AppDriver.texts(settings).contains("Front"));

		settings.findViewById(R.id.box_control_rlt).performClick();
		Activity pwd = AppDriver.follow();
		((EditText) pwd.findViewById(R.id.original_controlpwd_num_et)).setText("123456");
		((EditText) pwd.findViewById(R.id.new_controlpwd_num_et)).setText("654321");
		pwd.findViewById(R.id.changecontrolpwd_submit).performClick();
		assertTrue(AppDriver.waitFor(pwd::isFinishing));
		assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
		// The change is checked on the server record as the hash of the new digits.
		assertEquals(TimeTokenUtil.md5Hex("654321"), lock.getString("controlPwd"));
	}

	/** A wrong old control password changes nothing. */
	@Test
	public void wrongControlPasswordIsRefused() throws Exception {
		settings(openLock()).findViewById(R.id.box_control_rlt).performClick();
		Activity pwd = AppDriver.follow();
		((EditText) pwd.findViewById(R.id.original_controlpwd_num_et)).setText("111111");
		((EditText) pwd.findViewById(R.id.new_controlpwd_num_et)).setText("654321");
		pwd.findViewById(R.id.changecontrolpwd_submit).performClick();
		// The refusal arrives as a toast after the server replies, so it is awaited, and the
		// stored hash must still be that of 123456.
		assertTrue(AppDriver.waitFor(() -> "Wrong control password".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(TimeTokenUtil.md5Hex("123456"), lock.getString("controlPwd"));
	}

	/** A forgotten control password: a code sent by e-mail and typed back lets the user set a new one. */
	@Test
	public void forgottenControlPasswordByEmail() throws Exception {
		// Without a mail address on the user record there would be no address to send the code to.
		server.state.users.get("13800000001").put("userMail", "ann@example.com");
		settings(openLock()).findViewById(R.id.box_control_rlt).performClick();
		AppDriver.follow().findViewById(R.id.other_changecontrolPwd).performClick();
		AppDriver.follow().findViewById(R.id.email_changecontrolpwd_rl).performClick();
		Activity email = AppDriver.follow();
		email.findViewById(R.id.changecontrolpwd_countDown).performClick();
		// The server keeps sent codes by address, so the test reads the code from there instead of
		// from a message.
		assertTrue(AppDriver.waitFor(() -> server.state.codes.containsKey("ann@example.com")));
		((EditText) email.findViewById(R.id.changecontrolpwd_getverification)).setText(server.state.codes.get("ann@example.com"));
		// One-element array so the lambda below can hand the started intent out; a local variable
		// used in a lambda must be effectively final.
		Intent[] next = new Intent[1];
		// Commit is clicked again on each poll until an activity start is captured, since the next
		// screen starts only after the server has checked the code.
		assertTrue(AppDriver.waitFor(() -> {
			email.findViewById(R.id.Verification_code_commit).performClick();
			return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
		}));
		// The captured intent is opened by hand, because getNextStartedActivity already took it
		// off the queue that follow reads.
		Activity reset = AppDriver.open(next[0]);
		((EditText) reset.findViewById(R.id.new_controlpwd_num_et)).setText("222222");
		reset.findViewById(R.id.changecontrolpwd_submit).performClick();
		// After the new password is saved, the app goes back to LockSettingActivity.
		assertEquals(LockSettingActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
		assertEquals(TimeTokenUtil.md5Hex("222222"), lock.getString("controlPwd"));
	}

	/** The owner initialises the lock: once it is awake, the control password resets it and the list is shown again. */
	@Test
	public void initialiseLock() throws Exception {
		Activity settings = settings(openLock());
		settings.findViewById(R.id.box_initialize_rlt).performClick();
		Activity wake = AppDriver.follow();
		// Initialising also goes through the wake screen, and the password dialog appears only
		// after it.
		assertTrue(AppDriver.describe(wake).contains("Restore factory settings"));
		assertTrue(AppDriver.waitFor(() -> dialog() != null));
		confirm("123456");
		assertEquals(ChooseDevice.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
		assertEquals("Factory reset done", ShadowToast.getTextOfLatestToast());
		// A reset lock has an empty userId on the server, and the app returns to the box list.
		assertEquals("", lock.getString("userId"));
	}

	/** A user of the lock (not its owner) unbinds it from his account with the control password. */
	@Test
	public void userUnbindsLock() throws Exception {
		String other = AppDriver.register("13800000002", "pw2");
		// Makes the second account a member, not the owner, of the seeded lock.
		lock.put("members", new JSONArray().put(other));
		Activity list = AppDriver.login("13800000002", "pw2");
		AppDriver.waitFor(() -> ((TextView) list.findViewById(R.id.choose_device_num_tv)).getText().toString().equals("1"));
		Activity settings = settings(AppDriver.openBox(list, "LK0001"));
		// Non-owners do not get the initialise row; they get the unbind row instead.
		assertEquals(View.GONE, settings.findViewById(R.id.box_initialize_rlt).getVisibility());
		settings.findViewById(R.id.box_unwrap_rlt).performClick();
		confirm("123456");
		assertTrue(AppDriver.waitFor(() -> "Unbound".equals(ShadowToast.getTextOfLatestToast())));
		// Unbinding removes only this member from the server record.
		assertEquals(0, lock.getJSONArray("members").length());
	}

	/** Lock info shows the lock's name and number. */
	@Test
	public void lockInfo() throws Exception {
		openLock().findViewById(R.id.lock_info).performClick();
		Activity info = AppDriver.follow();
		// Both the lock's name and its number must be on the info screen.
		assertTrue(AppDriver.texts(info).containsAll(Arrays.asList("Door", "LK0001")));
		info.findViewById(R.id.lock_info_close_btn).performClick();
		assertTrue(info.isFinishing());
	}

	/** An NB lock is added by its code: the lock is woken first, and once it is online it is named and gets a control password. */
	@Test
	public void addNbLock() throws Exception {
		// An empty owner id leaves the lock unbound, so the list still shows only the seeded lock
		// and waits for the count "1".
		JSONObject nb = server.state.addBox("", "LK0009", "");
		Activity list = AppDriver.login("13800000001", "abc123");
		AppDriver.waitFor(() -> ((TextView) list.findViewById(R.id.choose_device_num_tv)).getText().toString().equals("1"));
		// Scans the lock's code after choosing the device type tile with id selecter_devicetype42.
		Activity add = BoxAddTest.scan(list, R.id.selecter_devicetype42, "LK0009");
		add.findViewById(R.id.addlock_hn_bt).performClick();
		Activity wake = AppDriver.follow();
		assertTrue(AppDriver.texts(wake).contains("Touch the box panel to wake it up"));
		// The wake screen moves on by itself to the naming screen once the lock counts as online.
		Activity setting = AppDriver.follow();
		BoxAddTest.name(setting, "Gate", "123456");
		// Naming the lock binds it to the test user on the server.
		assertEquals(userId, nb.getString("userId"));
	}

	/** From the lock home: the settings tile (the firmware check goes first). */
	static Activity settings(Activity home) throws Exception {
		// Settings opens only after its firmware check; follow returns the settings activity
		// started by this tap.
		home.findViewById(R.id.lock_setting).performClick();
		return AppDriver.follow();
	}
}
