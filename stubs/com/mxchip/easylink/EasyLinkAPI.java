package com.mxchip.easylink;

import android.content.Context;

/**
 * Stand-in for MXChip EasyLink (the SDK jar is not served): the box's own radio protocol that
 * hands the phone's Wi-Fi name and password to a box in pairing mode. There is no box radio here,
 * so it only keeps what was sent; boxes that joined are announced by JmdnsAPI.
 */
public class EasyLinkAPI {
	/** The Wi-Fi name and password sent by the last startFTC. */
	public static String sentSsid, sentPassword;

	public EasyLinkAPI(Context context) {
	}

	public void startFTC(String ssid, String password, FTCListener listener) {
		sentSsid = ssid;
		sentPassword = password;
	}

	public void stopFTC() {
	}

	public void stopEasyLink() {
	}
}
