/*
 * Handles the reply to a lock network-status query for an AddLock_NB screen, on the looper of the
 * thread that creates it. For message 181 it reads data.networkStatus from the JSON reply. A value
 * of "0" closes any open BluetoothOpenDoorActivity and moves from AddLock_NB to
 * DeviceSettingActivity. Any other value posts a ReloadUserListRunnable on the screen's handler2
 * after 1.5 seconds, but only while a BluetoothOpenDoorActivity instance exists.
 */
package com.galnelix.smartbox.lock;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.monitor.DeviceSettingActivity;

import org.json.JSONObject;

/**
 * 门锁网络状态查询结果处理器
 */
class NetworkStatusHandler extends Handler {
    final AddLock_NB _ref;

    NetworkStatusHandler(AddLock_NB addLock_NB) {
        _ref = addLock_NB;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 181:
                //判断门锁有没有断网的情况
                try {
                    // A reply with no payload is ignored.
                    if (msg.obj == null)
                        break;
                    String resultJsonStr = msg.obj.toString();
                    JSONObject json = new JSONObject(resultJsonStr);
                    JSONObject data = json.getJSONObject("data");
                    String stateStr = data.getString("networkStatus");
                    //门锁连接正常
                    if (stateStr.equals("0")) {
                        if (BluetoothOpenDoorActivity.instance != null)
                            BluetoothOpenDoorActivity.instance.finish();
                        _ref.startActivity(new Intent(_ref, DeviceSettingActivity.class));
                        _ref.finish();
                    } else {
                        // When no BluetoothOpenDoorActivity instance exists, a non-"0" status does
                        // nothing.
                        if (BluetoothOpenDoorActivity.instance != null)
                            //门锁未联网，延时1.5秒后处理
                            _ref.handler2.postDelayed(new ReloadUserListRunnable(this), 1500);
                    }
                } catch (Exception e) {
                    // A malformed reply, such as one with no "data" object or no "networkStatus"
                    // key, is logged here and otherwise ignored.
                    e.printStackTrace();
                }
                break;
        }
    }
}
