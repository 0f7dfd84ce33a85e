/*
 * Takes mDNS scan results. A non-empty array replaces activity.devices, its length goes into
 * elapsedSeconds, and message 110 makes the handler rebuild the list. An empty result is only
 * logged, so the previous devices and count stay.
 */
package com.galnelix.smartbox.monitor;

import android.util.Log;

import com.mxchip.jmdns.JmdnsListener;

import org.json.JSONArray;

/**
 * Jmdns网络扫描结果监听器
 */
class JmdnsResultListener implements JmdnsListener {
	final WiFiDeviceListActivity activity;

	JmdnsResultListener(WiFiDeviceListActivity activity) {
        this.activity=activity;
    }

	@Override
    public void onJmdnsFind(JSONArray devices) {
        if (devices.length() != 0) {
        	activity.devices = devices;
        	activity.elapsedSeconds = activity.devices.length();
        	activity.handler.sendEmptyMessage(110);
            Log.i("------NDS中的数据------", "搜索到的>>>>>>" + devices);
        } else {
            Log.i("------NDS中的数据------", "数据为空>>>>>>" + devices);
        }
    }
}
