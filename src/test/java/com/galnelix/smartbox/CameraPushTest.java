package com.galnelix.smartbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.galnelix.smartbox.model.CameraInfo;
import com.galnelix.smartbox.monitor.ChooseDevice;
import com.galnelix.smartbox.monitor.MsgPushActivity;
import com.galnelix.smartbox.monitor.PlayVideoActivity;
import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.util.TimeTokenUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.igexin.sdk.GTIntentService;
import com.videogo.openapi.EZOpenSDK;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Push messages, the message centre, ringtone choice, cameras and photos. */
@RunWith(RobolectricTestRunner.class)
public class CameraPushTest {
	Activity home;
	String userId;

	@Before
	public void register() throws Exception {
		AppDriver.startServer();
		userId = AppDriver.register("13800000001", "abc123");
	}

	/** Logs in from the start and returns the box list once it shows the user's boxes. */
	private Activity logIn() throws Exception {
		home = AppDriver.login("13800000001", "abc123");
		AppDriver.waitFor(() -> AppDriver.texts(home).contains(String.valueOf(AppDriver.server.state.boxes.size())));
		return home;
	}

	/** A message push counts on the side menu's message row; the message centre lists it and clears the count. */
	@Test
	public void pushedMessageShowsInMessageCentre() throws Exception {
		logIn();
		message("Box Home: door opened", 0);
		onTop(home);
		assertTrue(GTIntentService.deliver(home, "%Box Home: door opened"));
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains("1")));

		Activity centre = menuRow(0);
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(centre).contains("Box Home: door opened")));
		assertTrue(centre instanceof MsgPushActivity);
		assertTrue(!AppDriver.texts(home).contains("1"));
	}

	/** Pulling up at the end loads the next page after the first ten; pulling down loads the first page again. */
	@Test
	public void messageCentrePullsUpForMoreAndDownToRefresh() throws Exception {
		logIn();
		for (int i = 1; i <= 13; i++) {
			message("message " + i, 13 - i);
		}
		Activity centre = menuRow(0);
		PullToRefreshListView pull = (PullToRefreshListView) centre.findViewById(R.id.msg_push_lv);
		ListView list = pull.getRefreshableView();
		assertTrue(AppDriver.waitFor(() -> list.getCount() == 10));
		list.setSelection(9);
		AppDriver.waitFor(() -> true);
		drag(pull, -400);
		assertTrue(AppDriver.waitFor(() -> list.getCount() == 13));

		message("message 14", 0);
		list.setSelection(0);
		AppDriver.waitFor(() -> true);
		drag(pull, 400);
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(centre).contains("message 14")));
		assertEquals(10, list.getCount());
	}

	/** With no messages the centre says so. */
	@Test
	public void emptyMessageCentreSaysNoData() throws Exception {
		logIn();
		menuRow(0);
		assertTrue(AppDriver.waitFor(() -> "No data".equals(ShadowToast.getTextOfLatestToast())));
	}

	/** A "logout" push asks the user on screen to log in again; with the app in the background it goes to the status bar. */
	@Test
	public void logoutPushShowsDialogOrNotification() throws Exception {
		logIn();
		assertTrue(GTIntentService.deliver(home, "logout"));
		// the box list's own wait bars may still come and go: the app's dialog is looked for among those showing
		assertTrue(AppDriver.waitFor(() -> LockTest.dialog() != null
				&& texts(LockTest.dialog().getWindow().getDecorView()).contains("Your account has been logged in on another device")));

		LockTest.dialog().dismiss();
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(home.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
		assertTrue(GTIntentService.deliver(home, "logout"));
		NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());
	}

	/** The side menu's ringtone row lists the phone's notification sounds; the one chosen and saved becomes the default. */
	@Test
	public void chosenAlarmRingtoneBecomesDefault() throws Exception {
		logIn();
		Robolectric.setupContentProvider(Sounds.class, "media");
		Activity ringtones = menuRow(2);
		ListView list = (ListView) ringtones.findViewById(R.id.alarm_audio_lv);
		assertEquals(Arrays.asList("Alarm ringtone", "Save", "System default", "Bell", "Chime"), AppDriver.texts(ringtones));
		list.performItemClick(list.getChildAt(2), 2, 0);
		ringtones.findViewById(R.id.alarm_audio_commit).performClick();
		assertEquals("Alert sound changed", ShadowToast.getTextOfLatestToast());
		assertEquals("content://media/internal/audio/media/2",
				String.valueOf(RingtoneManager.getActualDefaultRingtoneUri(ringtones, RingtoneManager.TYPE_NOTIFICATION)));
		assertTrue(ringtones.isFinishing());
	}

	/** The phone's media store: two notification sounds. */
	public static class Sounds extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			String[] titles = uri.toString().contains("internal") ? new String[] { "Bell", "Chime" } : new String[0];
			for (int i = 0; i < titles.length; i++) {
				Object[] row = new Object[columns.length];
				for (int c = 0; c < columns.length; c++) {
					row[c] = columns[c].equals("_id") ? i + 1 : titles[i];
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "audio/ogg";
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A lock's settings list its cameras; a tap plays one, and its photo button saves a snapshot. */
	@Test
	public void lockCameraListPlaysCameraAndSavesSnapshot() throws Exception {
		camera(AppDriver.server.state.addBox(userId, "LK0001", "Front door"), "Porch cam");
		Activity cameras = lockCameraRow("LK0001");
		assertEquals(Arrays.asList("Cameras", "Porch cam"), AppDriver.texts(cameras));
		ListView list = (ListView) cameras.findViewById(R.id.cameralist_lv);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity video = AppDriver.follow();
		assertTrue(video instanceof PlayVideoActivity);
		video.findViewById(R.id.play_video_photo).performClick();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, video.findViewById(R.id.play_video_title).getVisibility());
	}

	/** The box's admin deletes a camera from the list with a long press; the server forgets it. */
	@Test
	public void adminDeletesCameraWithLongPress() throws Exception {
		camera(AppDriver.server.state.addBox(userId, "LK0001", "Front door"), "Porch cam");
		Activity cameras = lockCameraRow("LK0001");
		ListView list = (ListView) cameras.findViewById(R.id.cameralist_lv);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ViewGroup) menu).getChildAt(0).performClick();
		assertTrue(AppDriver.waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(Arrays.asList("Cameras"), AppDriver.texts(cameras));
		assertTrue(AppDriver.server.state.equipment.isEmpty());
	}

	/** A camera box in the list opens its live view: the stream's speed shows, the quality is set, a snapshot is saved, full screen turns. */
	@Test
	public void cameraBoxShowsLiveViewWithQualityAndSnapshot() throws Exception {
		Activity camera = openCamera();
		assertEquals(Arrays.asList("Porch cam", "Balanced"), AppDriver.texts(camera));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(AppDriver.texts(camera).get(1).endsWith(" k/s "));
		camera.findViewById(R.id.camera_activity_clarity_tv).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.quality_hd_btn).performClick();
		assertTrue(AppDriver.texts(camera).contains("高清"));
		assertTrue(AppDriver.waitFor(() -> level("C100") == 2));
		camera.findViewById(R.id.camera_activity_takephoto_img).performClick();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		camera.findViewById(R.id.full_screen_img).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, camera.getRequestedOrientation());
	}

	/** From the live view, the camera is bound to a lock of the user and unbound again. */
	@Test
	public void cameraBoundToLockAndUnbound() throws Exception {
		JSONObject lock = AppDriver.server.state.addBox(userId, "LK0002", "Front door");
		Activity camera = openCamera();
		camera.findViewById(R.id.camera_activity_correlation_img).performClick();
		Activity bind = AppDriver.follow();
		assertEquals(Arrays.asList("Bind camera to boxes", "Front door", "OFF"), AppDriver.texts(bind));
		View toggle = bind.findViewById(R.id.cameraadd_item_toggle_btn);
		toggle.performClick();
		assertTrue(AppDriver.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
		JSONObject bound = AppDriver.server.state.equipment.get(0);
		assertEquals(Arrays.asList(lock.getString("boxId"), "C100"), Arrays.asList(bound.getString("boxId"), bound.getString("deviceSerial")));
		toggle.performClick();
		assertTrue(AppDriver.waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(AppDriver.server.state.equipment.isEmpty());
	}

	/** The camera's settings rename it and show its info; restoring factory settings with the control password frees the box and goes back to the list. */
	@Test
	public void cameraSettingsRenameShowInfoAndResetFactory() throws Exception {
		Activity camera = openCamera();
		camera.findViewById(R.id.camera_activity_manage_img).performClick();
		Activity settings = AppDriver.follow();
		assertTrue(AppDriver.texts(settings).contains("Porch cam"));
		settings.findViewById(R.id.camera_setting_name_rlt).performClick();
		Activity rename = AppDriver.follow();
		((EditText) rename.findViewById(R.id.lock_settingname_et)).setText("GardenCam");
		rename.findViewById(R.id.lock_settingname_submit).performClick();
		assertTrue(AppDriver.waitFor(() -> rename.isFinishing()));
		shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
				shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
		assertTrue(AppDriver.texts(settings).contains("GardenCam"));
		assertEquals("GardenCam", AppDriver.server.state.boxes.get(0).getString("boxName"));
		settings.findViewById(R.id.camera_setting_info_iv).performClick();
		assertTrue(AppDriver.texts(AppDriver.follow()).contains("Serial number"));
		settings.findViewById(R.id.camera_setting_reset_rlt).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.control_input_et)).setText("123456");
		dialog.findViewById(R.id.dialog_cancel_tv).performClick();
		assertEquals(ChooseDevice.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
		assertEquals("", AppDriver.server.state.boxes.get(0).getString("userId"));
	}

	/** The camera's settings lead to a new Wi-Fi: the camera joins the phone's network with the password typed. */
	@Test
	public void cameraJoinsNewWifiFromSettings() throws Exception {
		Activity camera = openCamera();
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID("home-wifi");
		shadowOf(camera.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		camera.findViewById(R.id.camera_activity_manage_img).performClick();
		AppDriver.follow().findViewById(R.id.camera_setting_network_rlt).performClick();
		AppDriver.follow().findViewById(R.id.camera_resetwifi_bt).performClick();
		Activity join = AppDriver.follow();
		assertTrue(AppDriver.texts(join).contains("home-wifi"));
		((EditText) join.findViewById(R.id.add_camera_wifi_et)).setText("secret1");
		join.findViewById(R.id.add_camera_wifi_bt).performClick();
		assertTrue(AppDriver.waitFor(() -> join.isFinishing()));
		assertEquals("Camera is online", ShadowToast.getTextOfLatestToast());
	}

	/** The live view's face button lists the faces. */
	@Test
	public void faceListFromLiveView() throws Exception {
		openCamera().findViewById(R.id.face_manager_iv).performClick();
		assertTrue(AppDriver.texts(AppDriver.follow()).contains("Faces (5/20)"));
	}

	/** Only the box's admin may add a camera. */
	@Test
	public void otherUserMayNotAddCamera() throws Exception {
		AppDriver.server.state.addBox(userId, "LK0001", "Front door").put("adminUserId", "someone else");
		lockCameraRow("LK0001");
		assertEquals("您没有权限添加摄像头", ShadowToast.getTextOfLatestToast());
	}

	/** A box's status pushed with an alarm counts on that box's row in the box list. */
	@Test
	public void statusPushCountsAlarmOnBoxList() throws Exception {
		JSONObject box = AppDriver.server.state.addBox(userId, "LK0001", "Front door");
		logIn();
		assertEquals(Arrays.asList("Front door", "LK0001", "Wi-Fi  Door closed"), AppDriver.texts(home).subList(11, 14));
		onTop(home);
		assertTrue(GTIntentService.deliver(home, box.getString("bluetoothMac") + "#050180"));
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).size() > 14));
		assertEquals(Arrays.asList("Front door", "LK0001", "Wi-Fi  Door closed", "1"), AppDriver.texts(home).subList(11, 15));
	}

	/** An "update_box" push logs in again in the background; the box list then shows the boxes the server now holds. */
	@Test
	public void updateBoxPushRefreshesBoxList() throws Exception {
		AppDriver.server.state.addBox(userId, "LK0001", "Front door");
		logIn();
		AppDriver.server.state.addBox(userId, "LK0003", "Back door");
		assertTrue(GTIntentService.deliver(home, "update_box"));
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains("Back door")));
	}

	/** An alarm pushed for the lock on screen opens the alarm popup; its video button plays the lock's first camera. */
	@Test
	public void alarmPopupPlaysLockCamera() throws Exception {
		JSONObject box = AppDriver.server.state.addBox(userId, "LK0001", "Front door");
		camera(box, "Porch cam");
		camera(box, "Hall cam");
		Activity lock = AppDriver.openBox(logIn(), "LK0001");
		onTop(lock);
		assertTrue(GTIntentService.deliver(lock, box.getString("bluetoothMac") + "#050180"));
		Activity alarm = AppDriver.follow();
		assertTrue(AppDriver.texts(alarm).contains("Repeated fingerprint failures"));
		alarm.findViewById(R.id.alarmDialog_photo_ll).performClick();
		Intent video = AppDriver.nextStarted();
		assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("Porch cam", ((CameraInfo) video.getSerializableExtra("cameraInfo")).getName());
	}

	/** A tap on a usage record with a photo shows the photo full size; saving puts it in the album. */
	@Test
	public void usageRecordPhotoShowsFullSizeAndSaves() throws Exception {
		// the record's photo: an image that the stand-in serves
		AppDriver.server.state.addBox(userId, "LK0001", "Front door").put("useNotes", new JSONArray().put(new JSONObject()
				.put("useType", "远程开门").put("userName", "Ann").put("openDoorTime", String.valueOf(System.currentTimeMillis()))
				.put("closeDoorTime", "null").put("timeExtent", "").put("userPhoto", AppDriver.server.baseUrl() + "adImg/image.do").put("userImg", "")));
		Activity lock = AppDriver.openBox(logIn(), "LK0001");
		lock.findViewById(R.id.lock_use_log).performClick();
		Activity log = AppDriver.follow();
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(log).contains("Ann")));
		ListView records = (ListView) log.findViewById(R.id.use_history_lv);
		records.performItemClick(records.getChildAt(0), 0, 0);
		Activity photo = AppDriver.follow();
		ImageView image = (ImageView) photo.findViewById(R.id.show_image);
		assertTrue(AppDriver.waitFor(() -> image.getDrawable() != null));
		// the album: the first image inserted into the media store is written here
		ByteArrayOutputStream album = new ByteArrayOutputStream();
		shadowOf(photo.getContentResolver()).setNextDatabaseIdForInserts(0);
		shadowOf(photo.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), album);
		photo.findViewById(R.id.save_image_to_album_bt).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(album.size() > 0);
	}

	/** Logs in with a camera box (and its control password) in the list and taps it. */
	private Activity openCamera() throws Exception {
		AppDriver.server.state.addBox(userId, "CM0001", "Porch cam").put("deviceSerial", "C100").put("verifyCode", "ABCDEF")
				.put("cameraNo", "1").put("controlPwd", TimeTokenUtil.md5Hex("123456"));
		return AppDriver.openBox(logIn(), "CM0001");
	}

	/** The video level the camera's cloud holds for the device. */
	private static int level(String serial) {
		try {
			return EZOpenSDK.getInstance().getDeviceInfo(serial).getCameraInfoList().get(0).getVideoLevel();
		} catch (Exception e) {
			return -1;
		}
	}

	/** Binds a camera to the box on the server. */
	private static void camera(JSONObject box, String name) throws Exception {
		AppDriver.server.state.equipment.add(new JSONObject().put("id", AppDriver.server.state.newId()).put("name", name)
				.put("boxId", box.getString("boxId")).put("deviceSerial", "C" + name.hashCode()).put("verifyCode", "ABCDEF").put("cameraNo", "1"));
	}

	/** From the box list: opens the lock, its settings, and taps the camera row; returns the screen it opens. */
	private Activity lockCameraRow(String boxNum) throws Exception {
		Activity lock = AppDriver.openBox(logIn(), boxNum);
		lock.findViewById(R.id.lock_setting).performClick();
		Activity settings = AppDriver.follow();
		settings.findViewById(R.id.lock_camera_rlt).performClick();
		AppDriver.waitFor(() -> ShadowToast.shownToastCount() > 0 && ShadowToast.getTextOfLatestToast().contains("权限")
				|| shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? settings : AppDriver.open(next);
	}

	/** The server's record of a message pushed to the user, sent the given number of hours ago. */
	private void message(String contents, int hoursAgo) throws Exception {
		AppDriver.server.state.messages.add(new JSONObject().put("userId", userId)
				.put("sendDate", System.currentTimeMillis() - hoursAgo * 3600000L).put("contents", contents));
	}

	/** Taps a row of the home screen's side menu and opens the screen it starts. */
	private Activity menuRow(int position) throws Exception {
		ListView menu = (ListView) home.findViewById(R.id.choose_menu_list);
		menu.performItemClick(menu.getChildAt(position), position, position);
		return AppDriver.follow();
	}

	/** The system's record of the front task: the activity on top of it. */
	private static void onTop(Activity activity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = activity.getComponentName();
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	/** Drags a finger down (dy > 0) or up over the view and lets go. */
	private static void drag(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof android.widget.TextView) {
			texts.add(((android.widget.TextView) view).getText().toString());
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
