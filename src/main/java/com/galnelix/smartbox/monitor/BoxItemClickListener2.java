/*
 * Handles a tap on a saved box in the list. It reads the box number from the row, loads that box's
 * stored Wi-Fi name and IP from BoxDao, and compares the stored name with the SSID the phone is on
 * now. On a match it shows a countdown dialog and asks the server to transmit to the box, with
 * handler60 receiving the reply. Otherwise it shows the activity's network hint dialog. Every
 * result is written into WiFiBoxNotExistActivity fields, which WifiCheckDialogListener reads again
 * later.
 */
package com.galnelix.smartbox.monitor;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.CountdownDialog;
import com.galnelix.smartbox.util.ServerApi;

/**
 * 柜子列表Item点击监听器
 */
class BoxItemClickListener2 implements AdapterView.OnItemClickListener {
	final WiFiBoxNotExistActivity activity;

	BoxItemClickListener2(WiFiBoxNotExistActivity activity) {
        this.activity=activity;
    }

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        TextView numTv = (TextView) view.findViewById(R.id.item_existbox_num_tv);
        activity.boxNum = numTv.getText().toString();
        // 获取持久化的该柜子的WiFi
        activity.boxDao=new BoxDao(activity);
        // boxWifiName is the Wi-Fi stored for this box. It is later compared with the SSID the
        // phone is connected to now.
        activity.boxWifiName = activity.boxDao.queryBoxByNum(activity.boxNum).getNetWorkName();
        // The IP goes into the static HideService.currentBoxIp, which other screens share. It
        // costs a second queryBoxByNum lookup for the same box.
        HideService.currentBoxIp=activity.boxDao.queryBoxByNum(activity.boxNum).getBoxIp();

        // 获取当前连接的WiFi名
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String SSID = wifiInfo.getSSID().toString();

        // On API 17 and above getSSID() returns the name wrapped in double quotes, so the first
        // and last characters are cut. For example, "Box01" with quotes becomes Box01, which can
        // then equal the stored name.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            // API 17及以上去掉SSID首尾的引号
            activity.boxName = SSID.substring(1, SSID.length() - 1);
        } else
            activity.boxName = SSID;

        Log.i("*************wifiInfo", wifiInfo.toString());
        Log.i("*************SSID", wifiInfo.getSSID());
        Log.i("*************处理后的SSID*******text", activity.boxName+"");
        Log.i("*************柜子的WiFi*******text", activity.boxWifiName+"");

        // -- 与柜子已经连上
        if (activity.boxName.equals(activity.boxWifiName)){
            activity.timeoutTimer = new CountdownDialog(activity, R.style.MyDialog, 15000, activity);
            activity.timeoutTimer.show();
            ServerApi.transmitBox(activity.boxNum, activity.handler60);
        } else {
            // -- 连接WiFi
            activity.networkHintDialog.show();
        }
    }
}
