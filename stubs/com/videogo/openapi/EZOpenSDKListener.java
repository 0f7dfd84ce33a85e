package com.videogo.openapi;

/**
 * Stand-in for the EZ cloud-video SDK's listener holder (not served by any registry): the callback
 * through which Wi-Fi configuration of a camera reports its progress.
 */
public class EZOpenSDKListener {
	/** The camera has joined the Wi-Fi network. */
	public static final int DEVICE_WIFI_CONNECTED = 1;
	/** The camera has registered with the cloud: configuration is done. */
	public static final int DEVICE_PLATFORM_REGISTERED = 2;

	public interface EZStartConfigWifiCallback {
		void onStartConfigWifiCallback(String deviceSerial, int status);
	}
}
