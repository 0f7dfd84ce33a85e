package com.galnelix.smartbox.monitor;

/**
 * Message codes shared by the Wi-Fi pairing screens.
 */
class HissConst {
	/** EasyLink pairing failed or ran out of time (YesWifi). */
	static final int CODE_91_EASYLINK_ON_FAILURE = 91;
}
