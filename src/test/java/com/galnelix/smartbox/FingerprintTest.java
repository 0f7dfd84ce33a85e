package com.galnelix.smartbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.smartbox.monitor.AddFingerprintActivity;
import com.galnelix.smartbox.monitor.AddFingerprintActivity2;
import com.galnelix.smartbox.monitor.ChangeFingerPrintLockActivity;
import com.galnelix.smartbox.monitor.ChangeTheme;
import com.galnelix.smartbox.monitor.ChooseDevice;
import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.monitor.SynchronizationActivity;
import com.galnelix.smartbox.monitor.ThemeDetailsActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

import standin.StandInBox;

@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {
	private JSONObject box;

	/** The stand-in knows a user who owns one box. */
	private void seed(String boxNum) throws Exception {
		AppDriver.startServer();
		box = AppDriver.server.state.addBox(AppDriver.register("13800000001", "abc123"), boxNum, "Hall");
	}

	/** From the start: logs in and taps the box in the list. */
	private Activity openBox() throws Exception {
		Activity boxes = AppDriver.login("13800000001", "abc123");
		AppDriver.waitFor(() -> AppDriver.texts(boxes).contains(box.optString("boxNum")));
		return AppDriver.openBox(boxes, box.getString("boxNum"));
	}

	/** From the start: the box's settings page, then its fingerprint row. */
	private Activity fingerprints() throws Exception {
		Activity monitoring = openBox();
		monitoring.findViewById(R.id.boxmonitor_llt5).performClick();
		AppDriver.waitFor(() -> monitoring.findViewById(R.id.box_finger_rlt) != null);
		monitoring.findViewById(R.id.box_finger_rlt).performClick();
		return AppDriver.follow();
	}

	private static String count(Activity screen) {
		return ((TextView) screen.findViewById(R.id.fingerprint_list2)).getText().toString();
	}

	/** Taps a taken slot, picks delete in its menu and confirms with the login password. */
	private static void delete(Activity screen, int slot, String password) {
		screen.findViewById(slot).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.fingerprint_delete_bt).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.control_input_et)).setText(password);
		dialog.findViewById(R.id.dialog_cancel_tv).performClick();
	}

	/** A networked box: a fingerprint is enrolled through the server's task, shows in the list and is deleted again. */
	@Test
	public void networkedBoxFingerprintIsAddedAndDeleted() throws Exception {
		seed("SB0001");
		Activity list = fingerprints();
		assertEquals("（0/2）", count(list));

		list.findViewById(R.id.changefingerprint_rlt1).performClick();
		Activity add = AppDriver.follow();
		AppDriver.waitFor(() -> add.findViewById(R.id.over_btn).getVisibility() == View.VISIBLE);
		assertTrue(AppDriver.texts(add).contains("Fingerprint added"));
		add.findViewById(R.id.over_btn).performClick();
		assertTrue(add.isFinishing());
		assertEquals("（1/2）", count(list));

		delete(list, R.id.changefingerprint_rlt1, "abc123");
		AppDriver.waitFor(() -> count(list).equals("（0/2）"));
		assertEquals("Fingerprint deleted", ShadowToast.getTextOfLatestToast());
		assertEquals("0", box.getString("finger1"));
	}

	/** A Wi-Fi box older than version 9: the phone on the box's Wi-Fi talks to the box on port 9000; two presses enrol the finger. */
	@Test
	public void wifiBoxEnrolsOverTheLocalNetwork() throws Exception {
		StandInBox device = StandInBox.start();
		try {
			seed("WF0001");
			box.put("boxVersion", "8");
			WifiInfo wifi = ShadowWifiInfo.newInstance();
			shadowOf(wifi).setSSID("home-wifi");
			shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
			Activity list = fingerprints();

			list.findViewById(R.id.changefingerprint_rlt1).performClick();
			// the wait dialog counts down; half way the app connects to the box and opens the first step
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
			final Intent[] next = new Intent[1];
			AppDriver.waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
			});
			assertTrue(AppDriver.open(next[0]) instanceof AddFingerprintActivity);
			device.press();
			assertTrue(AppDriver.follow() instanceof AddFingerprintActivity2);
			device.press();
			assertEquals(ChooseDevice.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
			assertEquals("Fingerprint recorded", ShadowToast.getTextOfLatestToast());
			assertEquals(device.fingers.get("1"), AppDriver.server.state.users.get("13800000001").getString("userFinger1"));
		} finally {
			device.stop();
		}
	}

	/** The Sync row of a Wi-Fi box's list wakes the box, then sends the cloud fingerprints to it. */
	@Test
	public void syncRowSendsFingerprintsToBox() throws Exception {
		seed("WF0001");
		box.put("boxVersion", "8");
		Activity list = fingerprints();
		list.findViewById(R.id.synchronization).performClick();
		Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
		Activity wake = AppDriver.open(request);
		AppDriver.waitFor(() -> wake.isFinishing());
		shadowOf(list).receiveResult(request, shadowOf(wake).getResultCode(), null);
		AppDriver.waitFor(() -> box.has("fingerSynced"));
		AppDriver.waitFor(() -> "Synced".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Synced", ShadowToast.getTextOfLatestToast());
	}

	/** Deleting a fingerprint asks for the login password; a wrong one is refused and the slot stays. */
	@Test
	public void deleteWithWrongPasswordIsRefused() throws Exception {
		seed("SB0001");
		box.put("finger2", "1");
		Activity list = fingerprints();
		delete(list, R.id.changefingerprint_rlt2, "wrong1");
		assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
		assertEquals("（1/2）", count(list));
	}

	/** A Wi-Fi box can only be enrolled from its own Wi-Fi: on another network the app says so. */
	@Test
	public void wifiBoxOnOtherNetworkShowsHint() throws Exception {
		seed("WF0001");
		box.put("boxVersion", "8");
		Activity list = fingerprints();
		list.findViewById(R.id.changefingerprint_rlt1).performClick();
		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(hint.isShowing());
		assertEquals(list.getString(R.string.network_hint),
				((TextView) hint.findViewById(R.id.dialog_hint_content_tv)).getText().toString());
	}

	/** The lock variant of the list (no screen of the app opens it: opened from the lock's screen by intent) deletes a lock fingerprint. */
	@Test
	public void lockFingerprintIsDeleted() throws Exception {
		seed("LK0001");
		box.put("finger2", "1");
		Activity list = AppDriver.open(new Intent(openBox(), ChangeFingerPrintLockActivity.class));
		assertEquals("（1/2）", count(list));
		delete(list, R.id.changefingerprint_rlt2, "abc123");
		AppDriver.waitFor(() -> count(list).equals("（0/2）"));
		assertEquals("Fingerprint deleted", ShadowToast.getTextOfLatestToast());
		assertEquals("0", box.getString("finger2"));
	}

	/** Cloud sync (no screen of the app opens it: opened from the box list by intent): the tapped box is woken, then gets the fingerprints. */
	@Test
	public void cloudSyncOfTappedBox() throws Exception {
		AppDriver.startServer();
		String userId = AppDriver.register("13800000001", "abc123");
		AppDriver.server.state.addBox(userId, "SB0001", "Office");
		box = AppDriver.server.state.addBox(userId, "WF0001", "Hall");
		Activity boxes = AppDriver.login("13800000001", "abc123");
		Activity sync = AppDriver.open(new Intent(boxes, SynchronizationActivity.class));
		ListView rows = (ListView) sync.findViewById(R.id.syn_lv);
		assertEquals(1, rows.getCount());
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		AppDriver.follow();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		AppDriver.waitFor(() -> sync.isFinishing());
		assertEquals("Synced", ShadowToast.getTextOfLatestToast());
		assertTrue(box.getBoolean("fingerSynced"));
	}

	/** Themes (no screen of the app opens the list: opened after login by intent): one is downloaded, applied, and the skin colours the screen. */
	@Test
	public void themeIsDownloadedAndApplied() throws Exception {
		AppDriver.startServer();
		AppDriver.register("13800000001", "abc123");
		Activity themes = AppDriver.open(new Intent(AppDriver.login("13800000001", "abc123"), ChangeTheme.class));
		GridView grid = (GridView) themes.findViewById(R.id.gridview);
		AppDriver.waitFor(() -> grid.getCount() == 2);
		grid.measure(1000, 1000);
		grid.layout(0, 0, 1000, 1000);
		assertTrue(AppDriver.texts(themes).contains("Green"));
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Activity details = AppDriver.follow();
		assertTrue(details instanceof ThemeDetailsActivity);
		details.findViewById(R.id.download_details_progressBarlist).performClick();
		View apply = details.findViewById(R.id.use_progressBarlist_details);
		AppDriver.waitFor(() -> apply.getVisibility() == View.VISIBLE);
		assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
		apply.performClick();
		assertTrue(AppDriver.texts(details).contains("In use"));
		assertEquals(details.getResources().getColor(R.color.text_green),
				((ColorDrawable) details.findViewById(R.id.theme_details_title).getBackground()).getColor());
	}
}
