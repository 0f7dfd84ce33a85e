/*
 * Handles a tap on a discovered device. It stores the row's box number and IP in static
 * HideService fields and asks the server for lease info, with the activity's handler receiving the
 * reply. It then stops any running EasyLink/FTC and mDNS scans.
 */
package com.galnelix.smartbox.monitor;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

/**
 * 柜子列表Item点击监听器
 */
class DeviceItemClickListener2 implements AdapterView.OnItemClickListener {
	final WiFiDeviceListActivity activity;

	DeviceItemClickListener2(WiFiDeviceListActivity activity) {
        this.activity=activity;
    }

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        TextView nameTv = (TextView) view
                .findViewById(R.id.item_wifiDeviceName_tv);
        HideService.newBoxNum = nameTv.getText().toString();
        Log.e(WiFiDeviceListActivity.TAG, "boxNum:" + HideService.newBoxNum);
        TextView ipTv = (TextView) view
                .findViewById(R.id.item_wifiDeviceIP_tv);
        HideService.currentBoxIp = ipTv.getText().toString();
        ServerApi.findLeaseInfo(HideService.newBoxNum, activity.handler);
        // Each API is set to null after it is stopped. The countdown-end branch in
        // DeviceListHandler2 checks for null, so a scan stopped here is not stopped twice.
        if (activity.easyLinkApi != null) {
            activity.easyLinkApi.stopFTC();
            activity.easyLinkApi.stopEasyLink();
            activity.easyLinkApi = null;
        }


        if (activity.jmdnsApi != null) {
            activity.jmdnsApi.stopMdnsService();
            activity.jmdnsApi = null;
        }

    }
}
