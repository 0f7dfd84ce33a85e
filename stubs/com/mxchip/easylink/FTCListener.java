package com.mxchip.easylink;

/**
 * Stand-in for MXChip EasyLink's FTC callback (the SDK jar is not served). onFTCfinished gets the
 * box's IP and its JSON description once a box has joined the Wi-Fi.
 */
public interface FTCListener {
	void onFTCfinished(String ip, String jsonString);

	void isSmallMTU(int mtu);
}
