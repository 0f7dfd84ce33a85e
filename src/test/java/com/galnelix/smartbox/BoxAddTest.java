package com.galnelix.smartbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.galnelix.smartbox.monitor.AddFingerprintNetActivity;
import com.galnelix.smartbox.monitor.ChooseDevice;
import com.galnelix.smartbox.monitor.NoWifi;
import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.monitor.SelectDeviceTypeActivity;
import com.galnelix.smartbox.monitor.WiFiBoxNotExistActivity;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mxchip.easylink.EasyLinkAPI;
import com.mxchip.jmdns.JmdnsAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Adding boxes: the add entry and device types, a box by its number, a Wi-Fi box, the fingerprint prompt. */
@RunWith(RobolectricTestRunner.class)
public class BoxAddTest {

	/** The box list's empty view opens the add entry; its first row opens the device types. */
	@Test
	public void addEntryLeadsToTheDeviceTypes() throws Exception {
		Activity home = home();
		home.findViewById(R.id.choose_device_empty).performClick();
		Activity process = AppDriver.follow();
		assertTrue(AppDriver.texts(process).containsAll(Arrays.asList("Add a device", "Buy a device", "Rent a box")));
		process.findViewById(R.id.selectProcess_llt1).performClick();
		Activity types = AppDriver.follow();
		assertTrue(types instanceof SelectDeviceTypeActivity);
		assertTrue(AppDriver.texts(types).containsAll(Arrays.asList("Smart box", "Wi-Fi cabinet", "Wi-Fi lock", "Camera")));
	}

	/** Without a network a device type is not started: the screen says so and stays. */
	@Test
	public void deviceTypeNeedsTheNetwork() throws Exception {
		Activity types = types(home());
		network(-1, "");
		types.findViewById(R.id.selecter_devicetype1).performClick();
		assertTrue(ShadowToast.showedToast(types.getString(R.string.network_disconnect)));
		assertTrue(!types.isFinishing());
	}

	/** Scan the box's code, name it and set its control password: the box shows in the list. */
	@Test
	public void boxAddedByScannedNumberShowsInTheList() throws Exception {
		Activity list = name(scan(home(), "SB0001"), "Hall box", "123456");
		assertTrue(list instanceof ChooseDevice);
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(list).containsAll(Arrays.asList("Hall box", "SB0001"))));
	}

	/** An empty number is refused; a typed number is drawn as a QR code and checked: a box not known for rent is refused. */
	@Test
	public void typedNumberIsDrawnAsQrCodeAndChecked() throws Exception {
		// a fresh app process: no camera serial kept from an earlier camera add (the QR page would show that first)
		HideService.cameraSerial = null;
		Activity capture = tap(types(home()), R.id.selecter_devicetype1);
		Activity input = tap(capture, R.id.capture_input_number);
		input.findViewById(R.id.devicenum_input_btn).performClick();
		assertEquals(input.getString(R.string.devicenum_not_null), ShadowToast.getTextOfLatestToast());
		((EditText) input.findViewById(R.id.devicenum_input_et)).setText("SB0009");
		Activity qr = tap(input, R.id.devicenum_input_btn);
		assertTrue(AppDriver.texts(qr).contains("SB0009"));
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.QR_code)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
		assertEquals("SB0009", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
		qr.findViewById(R.id.adddevice_qrcode_add_device).performClick();
		assertTrue(AppDriver.waitFor(() -> ShadowToast.showedToast(qr.getString(R.string.boxtype_error))));
	}

	/** The control password must be six digits, and a box another user added is refused. */
	@Test
	public void controlPasswordAndTakenBoxAreRefused() throws Exception {
		Activity home = home();
		AppDriver.server.state.addBox(AppDriver.register("13800000002", "other22"), "SB0002", "Theirs");
		Activity setting = scan(home, "SB0002");
		assertTrue(name(setting, "Mine", "12345") == null);
		assertEquals(setting.getString(R.string.pwd_limit_num), ShadowToast.getTextOfLatestToast());
		assertTrue(name(setting, "Mine", "123456") == null);
		assertEquals(setting.getString(R.string.initialize_error), ShadowToast.getTextOfLatestToast());
	}

	/** Pair a Wi-Fi box: the phone's Wi-Fi goes out, the box found on the network is named and listed. */
	@Test
	public void wifiBoxIsPairedNamedAndListed() throws Exception {
		network(ConnectivityManager.TYPE_WIFI, "home-wifi");
		Activity home = home();
		AppDriver.server.state.addBox("", "WF0100007", "");
		Activity connect = tap(types(home), R.id.selecter_devicetype2);
		connect.findViewById(R.id.check_all_ll).performClick();
		Activity wifi = tap(connect, R.id.next_btn);
		assertTrue(AppDriver.texts(wifi).contains("home-wifi"));
		((EditText) wifi.findViewById(R.id.wifiPWD_et)).setText("wifipass");
		Activity search = tap(wifi, R.id.button1);
		assertEquals("home-wifi/wifipass", EasyLinkAPI.sentSsid + "/" + EasyLinkAPI.sentPassword);
		synchronized (JmdnsAPI.boxes) {
			JmdnsAPI.boxes.put(new JSONObject().put("deviceName", "box").put("deviceMac", "WF01000071").put("deviceIP", "127.0.0.1")
					.put("deviceMacbind", ""));
		}
		ListView found = (ListView) search.findViewById(R.id.wifiDevicelist_listView);
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(search).contains("WF0100007")));
		shadowOf(found).performItemClick(0);
		Activity list = name(AppDriver.follow(), "Safe", "123456");
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(list).containsAll(Arrays.asList("Safe", "WF0100007"))));
		assertEquals("home-wifi", AppDriver.server.state.boxes.get(0).getString("netWorkName"));
	}

	/** A phone that is not on Wi-Fi is sent to the "connect to Wi-Fi" screen. */
	@Test
	public void phoneWithoutWifiIsAskedToConnect() throws Exception {
		Activity connect = tap(types(home()), R.id.selecter_devicetype4);
		connect.findViewById(R.id.check_all_ll).performClick();
		network(ConnectivityManager.TYPE_MOBILE, "");
		assertTrue(tap(connect, R.id.next_btn) instanceof NoWifi);
	}

	/** After a Wi-Fi box is added, a user without fingerprints is asked to add one on that box. */
	@Test
	public void fingerprintPromptAfterAddingAWifiBox() throws Exception {
		Activity list = name(scan(home(), "WF0100008"), "Study", "123456");
		AppDriver.waitFor(() -> AppDriver.texts(list).contains("Study"));
		prompt().findViewById(R.id.dialog_cancel_tv).performClick();
		Intent next = AppDriver.nextStarted();
		assertEquals(AddFingerprintNetActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("WF0100008", next.getStringExtra("boxNum"));
	}

	/** A box of an older version (below 9) first asks which Wi-Fi box to use. */
	@Test
	public void olderWifiBoxAsksForTheBox() throws Exception {
		Activity home = home();
		AppDriver.server.state.addBox("", "WF0100009", "").put("boxVersion", "8");
		Activity list = name(scan(home, "WF0100009"), "Old", "123456");
		AppDriver.waitFor(() -> AppDriver.texts(list).contains("Old"));
		prompt().findViewById(R.id.dialog_cancel_tv).performClick();
		Activity choice = AppDriver.follow();
		assertTrue(choice instanceof WiFiBoxNotExistActivity);
		assertTrue(AppDriver.texts(choice).contains("WF0100009"));
	}

	/** A fresh server with one user, logged in from the start: the box list, once it has loaded. */
	static Activity home() throws Exception {
		AppDriver.startServer();
		AppDriver.register("13800000001", "secret1");
		Activity home = AppDriver.login("13800000001", "secret1");
		// the box list's reply has come (it also marks the network as up): the new user has no boxes
		AppDriver.waitFor(() -> home.findViewById(R.id.choose_device_empty).getVisibility() == View.VISIBLE);
		return home;
	}

	/** From the box list through the add entry to the device types. */
	static Activity types(Activity home) throws Exception {
		return tap(tap(home, R.id.choose_device_add_btn), R.id.selectProcess_llt1);
	}

	/** Scans the code of a box with this number: the camera sees it; the naming screen opens. */
	static Activity scan(Activity home, String number) throws Exception {
		return scan(home, R.id.selecter_devicetype1, number);
	}

	/** The same from another device type's row. */
	static Activity scan(Activity home, int row, String number) throws Exception {
		Activity capture = tap(types(home), row);
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		BitMatrix code = new QRCodeWriter().encode(number, BarcodeFormat.QR_CODE, 400, 400);
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		for (int y = 0; y < 400; y++) {
			for (int x = 0; x < 400; x++) {
				frame[(y + 40) * 640 + x + 120] = code.get(x, y) ? 0 : (byte) 255;
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		return AppDriver.follow();
	}

	/** Taps the view and opens the screen it starts. */
	static Activity tap(Activity screen, int id) throws Exception {
		screen.findViewById(id).performClick();
		return AppDriver.follow();
	}

	/** The last dialog of the app's own kind that was shown (wait bars are dialogs too). */
	static Dialog prompt() {
		Dialog found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			found = dialog instanceof MyDialog ? dialog : found;
		}
		return found;
	}

	/** Types the name and control password and confirms: the screen reached, or null if none opened. */
	static Activity name(Activity setting, String name, String password) throws Exception {
		((EditText) setting.findViewById(R.id.device_setting_devicename)).setText(name);
		((EditText) setting.findViewById(R.id.device_setting_deviccontrlpwd)).setText(password);
		int toasts = ShadowToast.shownToastCount();
		setting.findViewById(R.id.device_setting_controlpwd_btn).performClick();
		AppDriver.waitFor(() -> setting.isFinishing() || ShadowToast.shownToastCount() > toasts);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : AppDriver.open(next);
	}

	/** The phone's network changes to Wi-Fi (with this name), mobile or none (-1). */
	static void network(int type, String ssid) {
		shadowOf(Looper.getMainLooper()).idle();
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);
	}
}
