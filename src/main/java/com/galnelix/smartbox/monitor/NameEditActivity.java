package com.galnelix.smartbox.monitor;

import android.os.Bundle;

import com.galnelix.smartbox.service.HideService;

import org.json.JSONObject;

/**
 * 保存箱子到数据库: names a box that has just joined the Wi-Fi. DeviceSettingActivity does the
 * naming and control password; this only takes the paired box from the extras (DEVICE = the mDNS
 * record, ADDR = its IP) into the fields initNonBox reads.
 */
public class NameEditActivity extends DeviceSettingActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// The box number is the MAC name without its last character, as the device list shows it.
			String mac = new JSONObject(getIntent().getStringExtra("DEVICE")).getString("deviceMac");
			HideService.newBoxNum = mac.substring(0, mac.length() - 1);
			HideService.currentBoxIp = getIntent().getStringExtra("ADDR");
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
	}
}
