package com.galnelix.smartbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galnelix.smartbox.monitor.ChooseDevice;
import com.galnelix.smartbox.monitor.HardwareUpdateActivity;
import com.galnelix.smartbox.monitor.HardwareUpdateLowActivity;
import com.galnelix.smartbox.monitor.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** A rented box's details (recover it, transfer it to another user) and the box firmware update. */
@RunWith(RobolectricTestRunner.class)
public class BoxDetailsTest {

	/** The renter takes the control of a box he passed on back with his login password: it is his box again. */
	@Test
	public void rentedBoxIsRecovered() throws Exception {
		Activity details = details("HS0101");
		assertTrue(AppDriver.texts(details).containsAll(Arrays.asList("HS0101", "City Lockers", "In use")));
		details.findViewById(R.id.uecover_btn).performClick();
		Activity list = password(details, "secret1");
		assertEquals(details.getString(R.string.uecover_success), ShadowToast.getTextOfLatestToast());
		assertTrue(list instanceof ChooseDevice);
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(list).contains("Rented")));
		assertEquals(renter, rental.getString("userId"));
	}

	/** The renter finds another user by login name and hands the box to him with his login password. */
	@Test
	public void rentedBoxIsTransferredToAnotherUser() throws Exception {
		Activity details = details("HS0102");
		String third = AppDriver.register("13700000003", "third33");
		details.findViewById(R.id.transfer_btn).performClick();
		((EditText) details.findViewById(R.id.add_NewUser_et)).setText("13700000003");
		details.findViewById(R.id.add_NewUser_btn).performClick();
		assertTrue(AppDriver.waitFor(() -> details.findViewById(R.id.add_NewUser_Info).getVisibility() == View.VISIBLE));
		assertTrue(AppDriver.texts(details).contains("13700000003"));
		details.findViewById(R.id.add_NewUser_btn).performClick();
		assertTrue(password(details, "secret1") instanceof ChooseDevice);
		assertEquals(details.getString(R.string.transfer_success), ShadowToast.getTextOfLatestToast());
		assertEquals(third, rental.getString("userId"));
	}

	/** A wrong login password recovers nothing. */
	@Test
	public void wrongPasswordRecoversNothing() throws Exception {
		Activity details = details("HS0103");
		details.findViewById(R.id.uecover_btn).performClick();
		assertTrue(password(details, "wrong1") == null);
		assertEquals(details.getString(R.string.uecover_error), ShadowToast.getTextOfLatestToast());
		assertTrue(!rental.getString("userId").equals(renter));
	}

	/** From the box's settings: the update panel shows both versions; the box installs the new one and the panel says so. */
	@Test
	public void firmwareIsUpdatedFromTheBoxSettings() throws Exception {
		Activity box = updatePanel("9", "0");
		assertTrue(AppDriver.texts(box).containsAll(Arrays.asList("4.0.2", "4.1.0", "Faster door response")));
		Activity update = update(box);
		assertTrue(update instanceof HardwareUpdateActivity);
		assertTrue(AppDriver.texts(update).containsAll(Arrays.asList("Downloading to the box", "Update installed")));
		assertEquals(box.getString(R.string.up_success), ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.texts(box).contains("Up to date") && !AppDriver.texts(box).contains("4.0.2"));
	}

	/** A box older than version 9 shows a progress bar and asks whether it still needs the update. */
	@Test
	public void olderBoxIsUpdatedWithAProgressBar() throws Exception {
		Activity box = updatePanel("8", "0");
		assertTrue(update(box) instanceof HardwareUpdateLowActivity);
		assertEquals(box.getString(R.string.up_success), ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.texts(box).contains("Up to date"));
	}

	/** A box that is off the network is not updated. */
	@Test
	public void offlineBoxIsNotUpdated() throws Exception {
		Activity box = updatePanel("9", "2");
		box.findViewById(R.id.update_box_bt).performClick();
		assertEquals(box.getString(R.string.device_network_break), ShadowToast.getTextOfLatestToast());
	}

	/** A box with new firmware (of this version and network state), opened from the list: its settings' update panel. */
	private static Activity updatePanel(String version, String network) throws Exception {
		AppDriver.startServer();
		String user = AppDriver.register("13800000001", "secret1");
		AppDriver.server.state.addBox(user, "WF0100020", "Hall").put("checkVersion", "1").put("boxVersion", version)
				.put("networkStatus", network);
		Activity home = AppDriver.login("13800000001", "secret1");
		AppDriver.waitFor(() -> AppDriver.texts(home).contains("Hall"));
		Activity box = AppDriver.openBox(home, "WF0100020");
		box.findViewById(R.id.boxmonitor_llt5).performClick();
		AppDriver.waitFor(() -> box.findViewById(R.id.update_box_rlt) != null);
		box.findViewById(R.id.update_box_rlt).performClick();
		AppDriver.waitFor(() -> box.findViewById(R.id.update_box_bt) != null);
		return box;
	}

	/** Starts the update and lets the clock run until the update screen closes; its result goes back to the box screen. */
	private static Activity update(Activity box) throws Exception {
		box.findViewById(R.id.update_box_bt).performClick();
		Intent intent = AppDriver.nextStarted();
		Activity update = AppDriver.open(intent);
		AppDriver.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return update.isFinishing();
		});
		shadowOf(box).receiveResult(intent, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
		return update;
	}

	private String renter;
	private JSONObject rental;

	/**
	 * A user who rents a box that he passed on to another user, logged in from the start (rented
	 * boxes are listed for users with "hasDistrub"): the details of the rented box.
	 */
	private Activity details(String number) throws Exception {
		AppDriver.startServer();
		renter = AppDriver.register("13800000001", "secret1");
		AppDriver.server.state.users.get("13800000001").put("hasDistrub", "1");
		long now = System.currentTimeMillis();
		rental = AppDriver.server.state.addBox(AppDriver.register("13900000002", "other22"), number, "Rented")
				.put("renterId", renter).put("status", "1").put("type", "Smart box").put("model", "M1").put("size", "Small")
				.put("floor", "1").put("weight", "10").put("color", "Grey").put("agentName", "City Lockers").put("lease", "30")
				.put("startTime", String.valueOf(now)).put("endTime", String.valueOf(now + 30 * 86400000L)).put("days", "30")
				.put("amount", "150").put("propertyId", "31").put("pictureUrl", "").put("branchId", "11").put("agentAreaId", "21")
				.put("daysPrice", "5").put("sickName", "");
		Activity home = AppDriver.login("13800000001", "secret1");
		AppDriver.waitFor(() -> AppDriver.texts(home).contains("City Lockers  In use"));
		return AppDriver.openBox(home, number);
	}

	/** Types the login password into the dialog and confirms: the screen reached, or null if none opened. */
	private static Activity password(Activity details, String password) throws Exception {
		Dialog dialog = BoxAddTest.prompt();
		((EditText) dialog.findViewById(R.id.control_input_et)).setText(password);
		int toasts = ShadowToast.shownToastCount();
		dialog.findViewById(R.id.dialog_cancel_tv).performClick();
		AppDriver.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		return details.isFinishing() ? AppDriver.follow() : null;
	}
}
