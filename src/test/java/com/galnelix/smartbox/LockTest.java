package com.galnelix.smartbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelix.smartbox.lock.LockMainActivity2;
import com.galnelix.smartbox.lock.ShakeActivity;
import com.galnelix.smartbox.monitor.DialogActivity;
import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.TimeTokenUtil;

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

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
	StandInServer server;
	JSONObject lock;
	String userId;

	@Before
	public void seed() throws Exception {
		server = AppDriver.startServer();
		userId = AppDriver.register("13800000001", "abc123");
		lock = server.state.addBox(userId, "LK0001", "Door").put("controlPwd", TimeTokenUtil.md5Hex("123456"));
	}

	/** Logs in from the start and taps the lock in the box list. */
	static Activity openLock() throws Exception {
		Activity list = AppDriver.login("13800000001", "abc123");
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
		assertEquals(2, ((LinearLayout) home.findViewById(R.id.layout_bottom)).getChildCount());
		pager.getChildAt(0).performClick();
		assertEquals("http://example.com/a", AppDriver.nextStarted().getStringExtra("URL"));
	}

	/** The last dialog of the app's own kind that is showing. */
	static MyDialog dialog() {
		for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
			Dialog d = ShadowDialog.getShownDialogs().get(i);
			if (d instanceof MyDialog && d.isShowing()) {
				return (MyDialog) d;
			}
		}
		return null;
	}

	/** Types the control password into the dialog and presses its confirm button. */
	static void confirm(String controlPwd) {
		MyDialog d = dialog();
		((EditText) d.findViewById(R.id.control_input_et)).setText(controlPwd);
		d.findViewById(R.id.dialog_cancel_tv).performClick();
	}

	/** Remote unlock: the wake screen, then the control password; the right one opens the lock and the use log gets a line. */
	@Test
	public void remoteUnlock() throws Exception {
		Activity home = openLock();
		home.findViewById(R.id.lock_remote_open).performClick();
		Activity wake = AppDriver.follow();
		assertTrue(AppDriver.describe(wake).contains("Remote unlock"));
		assertTrue(AppDriver.waitFor(() -> dialog() != null));
		assertTrue(wake.isFinishing());
		confirm("123456");
		Intent opening = AppDriver.nextStarted();
		assertEquals(DialogActivity.class.getName(), opening.getComponent().getClassName());
		assertEquals("open_door", opening.getStringExtra("open_door"));
		assertEquals("远程开门", lock.getJSONArray("useNotes").getJSONObject(0).getString("useType"));
	}

	/** Bluetooth and shake unlock: each shows its wait screen and has the phone's radio scan for the lock. */
	@Test
	public void bluetoothAndShakeUnlockScan() throws Exception {
		Activity home = openLock();
		ShadowBluetoothAdapter radio = shadowOf(BluetoothAdapter.getDefaultAdapter());
		home.findViewById(R.id.lock_bluetooth_open).performClick();
		Activity wake = AppDriver.follow();
		assertTrue(AppDriver.texts(wake).contains("Bluetooth unlock"));
		assertEquals(1, radio.getLeScanCallbacks().size());
		wake.findViewById(R.id.bt_opendoor_close_btn).performClick();
		assertTrue(wake.isFinishing());
		home.findViewById(R.id.lock_shake_open).performClick();
		Activity shake = AppDriver.follow();
		assertTrue(shake instanceof ShakeActivity);
		shake.findViewById(R.id.shake_close_btn).performClick();
		assertTrue(shake.isFinishing());
	}
}
