package com.videogo.openapi;

import android.app.Application;
import android.content.Context;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the EZ cloud-video SDK's entry point (not served by any registry). The cameras and
 * their cloud are devices and a host outside this machine; this keeps the app's calls working: it
 * remembers the devices added to the account, their video level and the access token.
 */
public class EZOpenSDK {
	/** Error code of the cloud when a device is already on the account. */
	public static final int ERROR_DEVICE_ADDED = 120020;

	private static EZOpenSDK instance;
	private final Map<String, String> devices = new HashMap<String, String>();
	private final Map<String, Integer> videoLevels = new HashMap<String, Integer>();
	private String accessToken;
	private boolean configuring;

	public static boolean initLib(Application application, String appKey, String loadLibraryAbsPath) {
		instance = new EZOpenSDK();
		return true;
	}

	public static void showSDKLog(boolean show) {
	}

	public static EZOpenSDK getInstance() {
		return instance;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
		return new EZPlayer(deviceSerial, cameraNo);
	}

	/** Nothing is held for a player here but its play. */
	public void releasePlayer(EZPlayer player) {
		player.stopRealPlay();
	}

	/** One camera (number 1) per device, with the level last set for it (1 = balanced by default). */
	public synchronized EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
		Integer level = videoLevels.get(deviceSerial);
		List<EZCameraInfo> cameras = new ArrayList<EZCameraInfo>();
		cameras.add(new EZCameraInfo(1, level == null ? 1 : level));
		return new EZDeviceInfo(cameras);
	}

	public synchronized boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
		videoLevels.put(deviceSerial, videoLevel);
		return true;
	}

	public synchronized boolean addDevice(String deviceSerial, String verifyCode) throws BaseException {
		if (deviceSerial == null || deviceSerial.isEmpty()) {
			return false;
		}
		if (devices.containsKey(deviceSerial)) {
			throw new BaseException("device already added", ERROR_DEVICE_ADDED);
		}
		devices.put(deviceSerial, verifyCode);
		return true;
	}

	public synchronized boolean deleteDevice(String deviceSerial) throws BaseException {
		return devices.remove(deviceSerial) != null;
	}

	/**
	 * The camera joins the given Wi-Fi and registers with the cloud; both steps are reported to the
	 * callback on the calling thread, the second only if stopConfigWiFi was not called meanwhile.
	 */
	public boolean startConfigWifi(Context context, String deviceSerial, String ssid, String password,
			EZOpenSDKListener.EZStartConfigWifiCallback callback) {
		configuring = true;
		callback.onStartConfigWifiCallback(deviceSerial, EZOpenSDKListener.DEVICE_WIFI_CONNECTED);
		if (configuring) {
			callback.onStartConfigWifiCallback(deviceSerial, EZOpenSDKListener.DEVICE_PLATFORM_REGISTERED);
		}
		return true;
	}

	public void stopConfigWiFi() {
		configuring = false;
	}
}
