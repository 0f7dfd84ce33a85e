package com.galnelix.smartbox.util;

import android.content.Context;

/**
 * Reads one digit (or the voltage part) of a pushed box status "net door shake voltage" and names
 * it in the words the push receiver compares against.
 * Codes: net 0 Wi-Fi, 1 2G/3G/4G, 2 none; door 0 closed, 1 open, 2 abnormal opening, 3 close
 * timeout, 5 repeated fingerprint failures, 6 repeated password failures, 7 duress fingerprint,
 * 8 doorbell; shake 1 alarm; voltage "1xx" battery at xx%, else mains.
 */
public class BoxStatusParser {
	Context context;

	public BoxStatusParser(Context context) {
		this.context = context;
	}

	public String parseNetworkStatus(char status, String boxName, String boxNum) {
		if (status == '0') {
			return "WIFI";
		} else if (status == '1') {
			return "3G";
		}
		return "网络断开";
	}

	public String parseShakeStatus(char status, String boxName) {
		return status == '1' ? "震动报警" : "正常";
	}

	public String parsePowerStatus(String voltage, String boxName) {
		// BoxUpdateHandler stores battery power "x@80" as "180"; mains power stays "220".
		if (voltage.startsWith("1")) {
			return "电池供电" + voltage.substring(1) + "%";
		}
		return "市电供电";
	}

	public String parseDoorStatus(char status, String boxName, char oldStatus, String boxNum) {
		switch (status) {
		case '0':
			return "关闭";
		case '1':
			// A lock reports its bolt, not a door.
			return boxNum.contains("LK") ? "锁已打开" : "开启";
		case '2':
			return "异常开启";
		case '3':
			return "关门超时";
		case '5':
			return "指纹多次认证失败";
		case '6':
			return "密码多次认证失败";
		case '7':
			return "指纹胁迫报警";
		case '8':
			return "门铃响了";
		default:
			return "";
		}
	}
}
