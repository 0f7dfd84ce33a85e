/*
 * Main message loop for the Wi-Fi device list screen, dispatching on msg.what. Code 110 rebuilds
 * the list from activity.devices, and JmdnsResultListener sends it. Codes 148 and 181 parse JSON
 * server replies that decide the next screen or dialog. Code 1 is a self-rescheduling one-second
 * countdown; when it reaches zero it stops both scans and reports the outcome.
 */
package com.galnelix.smartbox.monitor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.galnelix.smartbox.album.adapter.WifiDeviceAdapter;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WiFi设备列表界面消息处理器
 */
class DeviceListHandler2 extends Handler {
    final WiFiDeviceListActivity activity;

    DeviceListHandler2(WiFiDeviceListActivity activity) {
        this.activity=activity;
    }

    /**
     * Suppresses lint's newer-API warning for this whole method.
     */
    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 110) {
            Log.i("------NDS中的数据------", "搜索到的>>>>>>" + activity.devices);
            // Unless the screen's type is "LK", devices whose deviceMac, minus its last character,
            // contains "LK" are removed before display. For example, LK01 is checked as LK0 and
            // removed.
            if (!activity.type.equals("LK")){
                for (int i=0; i<activity.devices.length(); i++){
                    try {
                        String hostname = activity.devices.getJSONObject(i).getString("deviceMac");
                        if (hostname.substring(0, hostname.length()-1).contains("LK")){
                            activity.devices.remove(i);
                            // 删除后下一个元素前移到当前位置
                            i--;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            activity.deviceAdapter = new WifiDeviceAdapter(activity, activity.devices);
            activity.deviceListView.setAdapter(activity.deviceAdapter);
        }else if (msg.what == 148) {
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                // Only a "success" reply is acted on. Status 0 opens FastLeaseActivity with the
                // raw reply as the FASTLEASE extra and closes this screen. Statuses 1 and 2 share
                // one toast, 6 shows another, and any other status does nothing.
                if (json.getString("type").equals("success")) {
                    String status = json.getJSONObject("data").getString(
                            "status");
                    if (status.equals("0")) {
                        Intent intent = new Intent(activity,FastLeaseActivity.class);
                        intent.putExtra("FASTLEASE", msg.obj.toString());
                        activity.startActivity(intent);
                        activity.finish();
                    } else if (status.equals("1")) {
                        ToastUtil.show(activity, R.string.lease_limit);
                    } else if (status.equals("2")) {
                        ToastUtil.show(activity, R.string.lease_limit);
                    } else if (status.equals("6")) {
                        ToastUtil.show(activity, R.string.lease_limit2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (msg.what == 181) {
            try {
                JSONObject object = new JSONObject(msg.obj.toString());
                if (object.getString("type").equals("success")) {
                    String data = object.getString("data");
                    Log.e(WiFiDeviceListActivity.TAG, "data:" + data);
                    // An empty data string is skipped silently, and so is any reply that is not
                    // "success".
                    if (!data.equals("")) {
                        JSONObject object2 = new JSONObject(data);
                        if (object2.getString("networkStatus").equals("0")) {
                            // With networkStatus "0", a running HideService makes it scan
                            // equipment for the chosen box; otherwise the settings screen opens.
                            if (HideService.isRunning) {
                                ServerApi.scanEquipment(HideService.newBoxNum, activity.handler);
                            } else {
                                Intent intent = new Intent(activity,DeviceSettingActivity.class);
                                activity.startActivity(intent);
                            }

                        } else {
                            // 联网故障
                            activity.retryDialog = null;
                            // retryDialog was just cleared, so the show() on the next line depends
                            // on showRetryDialog() assigning a new dialog.
                            activity.showRetryDialog();
                            activity.retryDialog.show();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1) { // 倒计时更新
            // Each tick lowers timeout by one and shows it. For example, timeout 3 shows "(2s)"
            // and posts the next tick 1000 ms later, until "(0s)" ends the loop. If
            // searchingTimeText is null, no further tick is posted.
            activity.timeout--;
            if (activity.searchingTimeText != null) {
                activity.searchingTimeText.setText("(" + activity.timeout + "s)");
                if (activity.timeout > 0) {
                    Message message = activity.handler.obtainMessage(1);
                    activity.handler.sendMessageDelayed(message, 1000);
                } else { // 倒计时结束，停止扫描
                    if (activity.easyLinkApi != null) {
                        activity.easyLinkApi.stopFTC();
                        activity.easyLinkApi.stopEasyLink();
                        activity.easyLinkApi = null;
                    }

                    if (activity.jmdnsApi != null) {
                        activity.jmdnsApi.stopMdnsService();
                        activity.jmdnsApi = null;
                    }

                    activity.rotateAnimator.cancel();

                    // elapsedSeconds holds the device count that JmdnsResultListener stored. Any
                    // device found gives the "search completed" text; none gives the connect error
                    // dialog.
                    if (activity.elapsedSeconds > 0) {
                        activity.searchingText.setText(activity.getString(R.string.search_completed));
                        activity.searchingTimeText.setVisibility(View.GONE);
                    } else {
                        activity.connectErrorDialog = null;
                        activity.showConnectError();
                        activity.connectErrorDialog.show();
                    }

                }

            }
        }
    }
}
