package com.galnelix.smartbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.galnelix.smartbox.monitor.MsgPushActivity;
import com.galnelix.smartbox.monitor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.igexin.sdk.GTIntentService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Push messages, the message centre, ringtone choice, cameras and photos (issue 10). */
@RunWith(RobolectricTestRunner.class)
public class CameraPushTest {
	Activity home;
	String userId;

	@Before
	public void logIn() throws Exception {
		AppDriver.startServer();
		userId = AppDriver.register("13800000001", "abc123");
		home = AppDriver.login("13800000001", "abc123");
	}

	/** A message push counts on the side menu's message row; the message centre lists it and clears the count. */
	@Test
	public void pushedMessageShowsInMessageCentre() throws Exception {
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
		menuRow(0);
		assertTrue(AppDriver.waitFor(() -> "No data".equals(ShadowToast.getTextOfLatestToast())));
	}

	/** A "logout" push asks the user on screen to log in again; with the app in the background it goes to the status bar. */
	@Test
	public void logoutPushShowsDialogOrNotification() throws Exception {
		assertTrue(GTIntentService.deliver(home, "logout"));
		assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null));
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Your account has been logged in on another device"));

		ShadowDialog.getLatestDialog().dismiss();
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
