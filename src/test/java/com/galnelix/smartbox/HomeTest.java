package com.galnelix.smartbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.lock.LockMainActivity2;
import com.galnelix.smartbox.monitor.BoxMonitoring;
import com.galnelix.smartbox.monitor.ChooseDevice;
import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.monitor.SelectProcessActivity;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
		assertTrue(AppDriver.texts(home).containsAll(java.util.Arrays.asList("Kitchen", "WF01000001", "Front door", "LK00000002")));
		assertFalse(AppDriver.texts(home).contains("Neighbour"));

		assertTrue(AppDriver.openBox(home, "WF01000001") instanceof BoxMonitoring);
		assertEquals("WF01000001", HideService.lastUsername);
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

	/** Opens the side menu and taps its row; returns the screen it opens (null if none). */
	private static Activity menuRow(Activity home, int row) throws Exception {
		home.findViewById(R.id.choose_device_menu_btn).performClick();
		((ListView) home.findViewById(R.id.choose_menu_list)).performItemClick(null, row, row);
		Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : AppDriver.open(next);
	}

	private static String count(Activity home) {
		return ((TextView) home.findViewById(R.id.choose_device_num_tv)).getText().toString();
	}
}
