package com.galnelix.smartbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TimePicker;
import android.widget.ToggleButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.smartbox.monitor.AdvertisingActivity;
import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.monitor.BoxMonitoring;
import com.galnelix.smartbox.monitor.ChooseDevice;
import com.galnelix.smartbox.monitor.ConnectionWifiActivity;
import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.selector.DatePicker;
import com.galnelix.smartbox.selector.WheelView;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.TimeTokenUtil;
import com.igexin.sdk.GTIntentService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import standin.State;

@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {
	private State state;
	private String userId;
	private JSONObject box;

	/** A registered user with one box (control password 123456); returns the box, which also keeps what it reports. */
	private JSONObject prepare(String boxNum) throws Exception {
		// the box screen's page flags are static: a new app process starts with them cleared
		BoxMonitoring.inChangePwdPage = false;
		Field subPage = BoxMonitoring.class.getDeclaredField("isSubPage");
		subPage.setAccessible(true);
		subPage.set(null, false);
		state = AppDriver.startServer().state;
		userId = AppDriver.register("13800000001", "secret1");
		return box = state.addBox(userId, boxNum, "Home box").put("controlPwd", TimeTokenUtil.md5Hex("123456"));
	}

	/** From the start: logs in and taps the box in the list. */
	private BoxMonitoring enter() throws Exception {
		Activity home = AppDriver.login("13800000001", "secret1");
		String boxNum = box.getString("boxNum");
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains(boxNum)));
		return (BoxMonitoring) AppDriver.openBox(home, boxNum);
	}

	private BoxMonitoring openBox(String boxNum) throws Exception {
		prepare(boxNum);
		return enter();
	}

	/**
	 * Puts back the service fields that some tests set in place of code that never sets them, and
	 * the date wheels' static range that the use log narrows (a new app process starts afresh).
	 */
	@After
	public void restore() {
		HideService.isBoxTransferable = false;
		HideService.leaseRunning = 1;
		HideService.isChangingBoxWifi = false;
		DatePicker.firstYear = 1990;
		DatePicker.lastYear = 2100;
		DatePicker.lastMonth = 12;
		DatePicker.lastMonthDays = 31;
	}

	private static void back(Activity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Status strip: the box's banner shows (a tap opens its page); a pushed shake alarm shows on the strip, in a popup and as an unread badge. */
	@Test
	public void statusPushBadgeAndBanner() throws Exception {
		prepare("TZ0001").put("ads", new JSONArray().put(new JSONObject().put("id", "1").put("imgUrl", "http://127.0.0.1:1/ad.png")
				.put("imgHrefUrl", "shop.example/box").put("disabled", "0")));
		box.put("bluetoothMac", "AA:BB:CC:DD:EE:01");
		BoxMonitoring bm = enter();
		assertTrue(AppDriver.waitFor(() -> bm.findViewById(R.id.viewpager).isShown() && ((android.view.ViewGroup) bm.findViewById(R.id.viewpager)).getChildCount() > 0));
		((android.view.ViewGroup) bm.findViewById(R.id.viewpager)).getChildAt(0).performClick();
		assertEquals("http://shop.example/box", AppDriver.nextStarted().getStringExtra("URL"));

		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = bm.getComponentName();
		shadowOf((ActivityManager) bm.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));
		assertTrue(GTIntentService.deliver(bm, "AA:BB:CC:DD:EE:01#001220"));
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(bm).containsAll(Arrays.asList("Abnormal vibration", "1"))));
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("Abnormal vibration", ((TextView) popup.findViewById(R.id.popup_message_tv)).getText().toString());
	}

	/** Alarm list: the vibration button lists the box's vibration alarms only, newest first. */
	@Test
	public void vibrationAlarmList() throws Exception {
		JSONArray alerts = new JSONArray();
		long now = System.currentTimeMillis();
		for (String reason : new String[] { "震动报警", "网络断开", "震动报警" }) {
			alerts.put(new JSONObject().put("alertReason", reason).put("alertTime", String.valueOf(now - (2 - alerts.length()) * 60000))
					.put("userName", "").put("alertUserId", "系统").put("userPhoto", ""));
		}
		prepare("TZ0001").put("alerts", alerts);
		BoxMonitoring bm = enter();
		bm.findViewById(R.id.vib_btn).performClick();
		Activity list = AppDriver.follow();
		ListView rows = (ListView) list.findViewById(R.id.pickRecord_list_lv);
		assertTrue(AppDriver.waitFor(() -> rows.getAdapter() != null));
		String time = new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date(now));
		String earlier = new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date(now - 120000));
		assertEquals(Arrays.asList("Vibration alarm records", "System", "Vibration alarm", "Today", time, "System", "Vibration alarm", earlier),
				AppDriver.texts(list));
	}

	/** Remote open: a wrong control password is refused; the right one opens the door, shows the countdown and is logged. */
	@Test
	public void remoteOpenDoor() throws Exception {
		BoxMonitoring bm = openBox("TZ0001");
		bm.findViewById(R.id.boxmonitor_llt1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText pwd = (EditText) dialog.findViewById(R.id.control_input_et);
		pwd.setText("654321");
		dialog.findViewById(R.id.dialog_cancel_tv).performClick();
		assertTrue(AppDriver.waitFor(() -> bm.getString(R.string.kzmmcw).equals(ShadowToast.getTextOfLatestToast())));
		pwd.setText("123456");
		dialog.findViewById(R.id.dialog_cancel_tv).performClick();
		Activity countdown = AppDriver.follow();
		assertEquals("DialogActivity [Waiting for the door to open, Close]", AppDriver.describe(countdown));
		assertEquals("open_door", countdown.getIntent().getStringExtra("open_door"));
		assertEquals("远程开门", box.getJSONArray("useNotes").getJSONObject(0).getString("useType"));
	}

	private static JSONObject note(String useType, String userName, long time) throws Exception {
		return new JSONObject().put("useType", useType).put("userName", userName).put("openDoorTime", String.valueOf(time))
				.put("closeDoorTime", "null").put("timeExtent", "").put("userPhoto", "").put("userImg", "");
	}

	/** Use log: the last 30 days at first; an earlier start date and Query bring older records; the type filter keeps remote unlocks. The alert log lists alarms. */
	@Test
	public void useAndAlertLogWithDateRangeAndFilter() throws Exception {
		long now = System.currentTimeMillis();
		prepare("TZ0001").put("useNotes", new JSONArray().put(note("指纹开门", "Ann", now - 40 * 86400000L)).put(note("远程开门", "Bob", now - 60000)))
				.put("alerts", new JSONArray().put(new JSONObject().put("alertReason", "网络断开").put("alertTime", String.valueOf(now))
						.put("userName", "").put("alertUserId", "系统").put("userPhoto", "")));
		BoxMonitoring bm = enter();
		bm.findViewById(R.id.boxmonitor_llt2).performClick();
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(bm).contains("Bob")));
		assertFalse(AppDriver.texts(bm).contains("Ann"));

		bm.findViewById(R.id.start_editText).performClick();
		View picker = BoxMonitoring.startDatePicker.getContentView();
		WheelView year = (WheelView) picker.findViewById(R.id.year);
		year.setCurrentItem(year.getCurrentItem() - 1);
		picker.findViewById(R.id.btnSubmit).performClick();
		bm.findViewById(R.id.more_log_refresh_et).performClick();
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(bm).containsAll(Arrays.asList("Ann", "Bob"))));

		bm.findViewById(R.id.type_tv).performClick();
		View options = BoxMonitoring.filterPopup.getContentView();
		((WheelView) options.findViewById(R.id.options1)).setCurrentItem(1);
		options.findViewById(R.id.btnSubmit).performClick();
		assertTrue(AppDriver.waitFor(() -> !AppDriver.texts(bm).contains("Ann")));
		assertTrue(AppDriver.texts(bm).containsAll(Arrays.asList("Remote unlock", "Bob")));

		back(bm);
		bm.findViewById(R.id.boxmonitor_llt3).performClick();
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(bm).containsAll(Arrays.asList("Alarm log", "System", "Network disconnected alarm"))));
	}

	/** Box info shows what the box reports; the owner renames the box in the settings and the new name shows everywhere. */
	@Test
	public void boxInfoAndRename() throws Exception {
		prepare("TZ0001").put("model", "TZ-200").put("size", "40x30x20").put("color", "Grey").put("versionName", "4.1.0");
		BoxMonitoring bm = enter();
		bm.findViewById(R.id.boxmonitor_llt4).performClick();
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(bm).containsAll(Arrays.asList("Box info", "Home box", "TZ0001", "TZ-200", "40x30x20", "Grey", "4.1.0"))));
		back(bm);
		bm.findViewById(R.id.boxmonitor_llt5).performClick();
		assertTrue(AppDriver.waitFor(() -> bm.findViewById(R.id.box_name_rlt) != null));
		bm.findViewById(R.id.box_name_rlt).performClick();
		((EditText) bm.findViewById(R.id.change_box_name_et)).setText("Office");
		bm.findViewById(R.id.box_name_submit).performClick();
		assertTrue(AppDriver.waitFor(() -> bm.getString(R.string.xgcg).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("Office", ((TextView) bm.findViewById(R.id.box_name_tv)).getText().toString());
		assertEquals("Office", box.getString("boxName"));
		back(bm);
		back(bm);
		assertEquals("Office", ((TextView) bm.findViewById(R.id.main_tv)).getText().toString());
	}

	/** Control password: a wrong old password is refused, the right one changes it; a forgotten one is reset with a code sent to the phone. */
	@Test
	public void changeAndResetControlPassword() throws Exception {
		BoxMonitoring bm = openBox("TZ0001");
		bm.findViewById(R.id.boxmonitor_llt5).performClick();
		assertTrue(AppDriver.waitFor(() -> bm.findViewById(R.id.box_control_rlt) != null));
		bm.findViewById(R.id.box_control_rlt).performClick();
		((EditText) bm.findViewById(R.id.original_controlpwd_num_et)).setText("111111");
		((EditText) bm.findViewById(R.id.new_controlpwd_num_et)).setText("222222");
		bm.findViewById(R.id.changecontrolpwd_submit).performClick();
		assertTrue(AppDriver.waitFor(() -> bm.getString(R.string.kzmmcw).equals(ShadowToast.getTextOfLatestToast())));
		((EditText) bm.findViewById(R.id.original_controlpwd_num_et)).setText("123456");
		bm.findViewById(R.id.changecontrolpwd_submit).performClick();
		assertTrue(AppDriver.waitFor(() -> bm.getString(R.string.change_pwd_ok).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(TimeTokenUtil.md5Hex("222222"), box.getString("controlPwd"));

		bm.findViewById(R.id.box_control_rlt).performClick();
		bm.findViewById(R.id.other_changecontrolPwd).performClick();
		bm.findViewById(R.id.phone_changecontrolpwd_rl).performClick();
		bm.findViewById(R.id.changecontrolpwd_countDown).performClick();
		assertTrue(AppDriver.waitFor(() -> state.codes.containsKey("13800000001") && state.codes.get("13800000001").equals(BoxMonitoring.verificationCode)));
		((EditText) bm.findViewById(R.id.changecontrolpwd_getverification)).setText(state.codes.get("13800000001"));
		bm.findViewById(R.id.Verification_code_commit).performClick();
		((EditText) bm.findViewById(R.id.changecontrol3_et)).setText("333333");
		bm.findViewById(R.id.sure_changecontrol3_btn).performClick();
		assertTrue(AppDriver.waitFor(() -> bm.getString(R.string.change_pwd_ok).equals(ShadowToast.getTextOfLatestToast())
				&& TimeTokenUtil.md5Hex("333333").equals(box.optString("controlPwd"))));
	}

	private static void settings(BoxMonitoring bm) throws Exception {
		bm.findViewById(R.id.boxmonitor_llt5).performClick();
		assertTrue(AppDriver.waitFor(() -> bm.findViewById(R.id.box_name_rlt) != null));
	}

	/** On the find-a-user page: finds the user by login name (his card shows) and confirms him with the control password. */
	private static void pickUser(BoxMonitoring bm, String loginName) throws Exception {
		((EditText) bm.findViewById(R.id.add_NewUser_et)).setText(loginName);
		bm.findViewById(R.id.add_NewUser_btn).performClick();
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(bm).contains(loginName) && bm.findViewById(R.id.add_NewUser_Info).isShown()));
		bm.findViewById(R.id.add_NewUser_btn).performClick();
		controlPassword("123456");
	}

	/** Types the control password into the latest dialog and confirms it. */
	private static void controlPassword(String pwd) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.control_input_et)).setText(pwd);
		dialog.findViewById(R.id.dialog_cancel_tv).performClick();
	}

	/** Find my device: the box's reported place shows as a marker on the map with its address. */
	@Test
	public void boxLocationOnMap() throws Exception {
		prepare("TZ0001").put("longitude", "116.397128").put("latitude", "39.916527").put("apiType", "gps");
		BoxMonitoring bm = enter();
		settings(bm);
		bm.findViewById(R.id.find_mydevice_rlt).performClick();
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(bm).contains("Location: 39.916527,\n 116.397125 (nearby)")));
		assertEquals("Find my device", ((TextView) bm.findViewById(R.id.main_tv)).getText().toString());
	}

	/** A Wi-Fi box's settings offer its Wi-Fi instead of the map; the row opens the Wi-Fi setup. */
	@Test
	public void wifiBoxOpensWifiSetup() throws Exception {
		BoxMonitoring bm = openBox("WF02000001");
		settings(bm);
		assertEquals(View.GONE, bm.findViewById(R.id.find_mydevice_rlt).getVisibility());
		bm.findViewById(R.id.box_wifi_rlt).performClick();
		Intent wifi = AppDriver.nextStarted();
		assertEquals(ConnectionWifiActivity.class.getName(), wifi.getComponent().getClassName());
		assertEquals("2", wifi.getStringExtra("TYPE"));
	}

	/** The owner hands the box to another user found by login name (not to himself); the box list follows. */
	@Test
	public void transferUseRight() throws Exception {
		prepare("TZ0001");
		String other = AppDriver.register("13900000002", "secret2");
		BoxMonitoring bm = enter();
		settings(bm);
		bm.findViewById(R.id.use_transfer_rlt).performClick();
		pickUser(bm, "13800000001");
		assertEquals(bm.getString(R.string.syqwufzrgzj), ShadowToast.getTextOfLatestToast());

		back(bm);
		bm.findViewById(R.id.use_transfer_rlt).performClick();
		pickUser(bm, "13900000002");
		assertEquals(ChooseDevice.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
		assertEquals(bm.getString(R.string.right_success), ShadowToast.getTextOfLatestToast());
		assertEquals(other, box.getString("userId"));
		assertEquals(other, box.getString("adminUserId"));
	}

	/** The owner initialises an online box with its control password: the box is gone here and on the server. */
	@Test
	public void initialiseBox() throws Exception {
		BoxMonitoring bm = openBox("TZ0001");
		settings(bm);
		assertEquals(View.GONE, bm.findViewById(R.id.box_unwrap_rlt).getVisibility());
		bm.findViewById(R.id.box_initialize_rlt).performClick();
		assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		controlPassword("123456");
		assertEquals(ChooseDevice.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
		assertEquals(bm.getString(R.string.box_initialize_ok), ShadowToast.getTextOfLatestToast());
		assertEquals(null, new BoxDao(bm).queryBoxByNum("TZ0001"));
		assertEquals("", box.getString("userId"));
	}

	/** A rented box whose lease still runs offers no transfer, and its initialise is refused. */
	@Test
	public void rentedBoxNeitherTransfersNorInitialises() throws Exception {
		prepare("TZ0001").put("endTime", String.valueOf(System.currentTimeMillis() + 86400000L));
		BoxMonitoring bm = enter();
		settings(bm);
		assertEquals(View.GONE, bm.findViewById(R.id.use_transfer_rlt).getVisibility());
		bm.findViewById(R.id.box_initialize_rlt).performClick();
		assertEquals(bm.getString(R.string.gzwdq), ShadowToast.getTextOfLatestToast());
	}

	/** A box that its renter passed on: the holder may not initialise or pass it on, nor add the renter (its special user) as a box user. */
	@Test
	public void renterIsTheBoxSpecialUser() throws Exception {
		prepare("TZ0001");
		String renter = AppDriver.register("13900000002", "secret2");
		box.put("hasSpeical", renter);
		BoxMonitoring bm = enter();
		settings(bm);
		assertEquals(View.GONE, bm.findViewById(R.id.box_initialize_rlt).getVisibility());
		assertEquals(View.GONE, bm.findViewById(R.id.use_transfer_rlt).getVisibility());
		back(bm);
		bm.findViewById(R.id.boxmonitor_llt8).performClick();
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(bm).toString().contains("用户列表(")));
		bm.findViewById(R.id.msg_push).performClick();
		pickUser(bm, "13900000002");
		assertEquals(bm.getString(R.string.bntjtsyhwzyh), ShadowToast.getTextOfLatestToast());
	}

	/** A user who is not the owner unbinds himself from the box; the owner keeps it. */
	@Test
	public void unbindBox() throws Exception {
		prepare("TZ0001");
		String owner = AppDriver.register("13900000002", "secret2");
		box.put("userId", owner).put("adminUserId", owner).put("members", new JSONArray().put(userId));
		BoxMonitoring bm = enter();
		settings(bm);
		assertEquals(View.GONE, bm.findViewById(R.id.box_initialize_rlt).getVisibility());
		bm.findViewById(R.id.box_unwrap_rlt).performClick();
		controlPassword("654321");
		assertTrue(AppDriver.waitFor(() -> bm.getString(R.string.kzmmcw).equals(ShadowToast.getTextOfLatestToast())));
		bm.findViewById(R.id.box_unwrap_rlt).performClick();
		controlPassword("123456");
		assertEquals(ChooseDevice.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
		assertEquals(bm.getString(R.string.unbundling_success), ShadowToast.getTextOfLatestToast());
		assertEquals(0, box.getJSONArray("members").length());
		assertEquals(owner, box.getString("userId"));
	}

	/** Do not disturb: the schedule set on the page (switch, start hour, Monday) is saved and shows again next time. */
	@Test
	public void doNotDisturbSchedule() throws Exception {
		BoxMonitoring bm = openBox("TZ0001");
		bm.findViewById(R.id.boxmonitor_llt6).performClick();
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(bm).contains("Monday")));
		((ToggleButton) bm.findViewById(R.id.toggle_btn)).setChecked(true);
		((TimePicker) bm.findViewById(R.id.datePickerStart)).setCurrentHour(22);
		((TimePicker) bm.findViewById(R.id.datePickerEnd)).setCurrentHour(7);
		GridView days = (GridView) bm.findViewById(R.id.mode_grid);
		days.performItemClick(days.getChildAt(0), 0, 0);
		bm.findViewById(R.id.submit_textview).performClick();
		assertTrue(AppDriver.waitFor(() -> bm.getString(R.string.szwrmscg).equals(ShadowToast.getTextOfLatestToast())));
		JSONObject saved = box.getJSONObject("disturb").getJSONObject(userId);
		assertEquals("1", saved.getString("distrubModel"));
		assertEquals("1", saved.getString("weekDays"));

		bm.findViewById(R.id.boxmonitor_llt6).performClick();
		assertTrue(AppDriver.waitFor(() -> ((ToggleButton) bm.findViewById(R.id.toggle_btn)).isChecked()));
		assertEquals("22", ((TextView) bm.findViewById(R.id.start_m_tv)).getText().toString());
		assertEquals("07", ((TextView) bm.findViewById(R.id.end_m_tv)).getText().toString());
	}

	/** Statistics: this month's uses make one slice per user; a tap on a slice names the user and his share. */
	@Test
	public void usageStatisticsPie() throws Exception {
		long now = System.currentTimeMillis();
		prepare("TZ0001").put("useNotes", new JSONArray().put(note("远程开门", "Ann", now - 4000)).put(note("指纹开门", "Ann", now - 3000))
				.put(note("视频查看", "Bob", now - 2500)).put(note("远程开门", "Ann", now - 2000)).put(note("指纹开门", "Bob", now - 1000)));
		BoxMonitoring bm = enter();
		bm.findViewById(R.id.boxmonitor_llt7).performClick();
		View pie = bm.findViewById(R.id.lotteryView);
		assertTrue(AppDriver.waitFor(() -> BoxMonitoring.usageRecords != null && pie.getWidth() > 0));
		pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pie.getWidth() / 2f + 5, pie.getHeight() / 4f, 0));
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(bm).containsAll(Arrays.asList("Ann", "Used 3 times (60.00%)"))));
	}

	/** Taps the row of the box user with this login name in the user list. */
	private static void tapUser(BoxMonitoring bm, String loginName) {
		ListView rows = (ListView) bm.findViewById(R.id.usermanager_listview);
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView number = (TextView) rows.getChildAt(i).findViewById(R.id.usermanager_number);
			if (number != null && number.getText().toString().equals(loginName)) {
				rows.performItemClick(rows.getChildAt(i), rows.getFirstVisiblePosition() + i, 0);
				return;
			}
		}
		throw new AssertionError(loginName + " not listed");
	}

	/** Box users: the owner adds a user found by login name, deletes another and hands the admin right to the new one. */
	@Test
	public void boxUsersAddDeleteAndHandOver() throws Exception {
		prepare("TZ0001");
		String bob = AppDriver.register("13900000002", "secret2");
		String carl = AppDriver.register("13700000003", "secret3");
		box.put("members", new JSONArray().put(carl));
		BoxMonitoring bm = enter();
		bm.findViewById(R.id.boxmonitor_llt8).performClick();
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(bm).contains("13700000003")));
		bm.findViewById(R.id.msg_push).performClick();
		pickUser(bm, "13900000002");
		assertTrue(AppDriver.waitFor(() -> bm.findViewById(R.id.usermanager_listview) != null && AppDriver.texts(bm).contains("13900000002")));

		tapUser(bm, "13700000003");
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.delete_user_bt).performClick();
		controlPassword("123456");
		assertTrue(AppDriver.waitFor(() -> bm.findViewById(R.id.usermanager_listview) != null && !AppDriver.texts(bm).contains("13700000003")
				&& AppDriver.texts(bm).contains("13900000002")));

		tapUser(bm, "13900000002");
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.right_bt).performClick();
		controlPassword("123456");
		assertEquals(ChooseDevice.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
		assertEquals(bob, box.getString("adminUserId"));
	}

	/** Help: the help page loads the box kind's help address; the back icon returns to the grid, a right swipe leaves to the box list. */
	@Test
	public void helpPageAndBackNavigation() throws Exception {
		BoxMonitoring bm = openBox("TZ0001");
		bm.findViewById(R.id.boxmonitor_llt9).performClick();
		WebView help = (WebView) bm.findViewById(R.id.help);
		assertEquals(bm.getString(R.string.web_url), shadowOf(help).getLastLoadedUrl());
		assertEquals("Help", ((TextView) bm.findViewById(R.id.main_tv)).getText().toString());
		bm.findViewById(R.id.back_btn_img).performClick();
		assertTrue(AppDriver.waitFor(() -> bm.findViewById(R.id.boxmonitor_llt9) != null));
		assertEquals("Home box", ((TextView) bm.findViewById(R.id.main_tv)).getText().toString());
		bm.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500, 0));
		bm.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 600, 500, 0));
		assertEquals(ChooseDevice.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
		assertTrue(bm.isFinishing());
	}
}
