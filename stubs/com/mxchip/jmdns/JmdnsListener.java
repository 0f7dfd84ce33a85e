package com.mxchip.jmdns;

import org.json.JSONArray;

/**
 * Stand-in for MXChip's mDNS discovery callback (the SDK jar is not served). Each item:
 * {deviceName, deviceMac, deviceIP, deviceMacbind}.
 */
public interface JmdnsListener {
	void onJmdnsFind(JSONArray devices);
}
