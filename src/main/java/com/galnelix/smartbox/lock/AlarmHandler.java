/*
 * Handles server replies for AlarmDialogActivity on the handler's thread. Codes 133 and 127 both
 * pass the parsed reply to loadUserPhoto. Code 179 turns a successful reply's data array into
 * CameraInfo objects stored on the activity and opens PlayVideoActivity for the first camera. A
 * failure message goes either to the logged-off handling or to a hqsjsb toast. Any exception is
 * printed, with a hqsjsb toast added only for code 179.
 */
package com.galnelix.smartbox.lock;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.model.CameraInfo;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.PlayVideoActivity;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 此类负责AlarmDialog界面下，消息处理
 */
class AlarmHandler extends Handler {

    /**
     * 当前的AlarmDialog实例
     */
    final AlarmDialogActivity activity;

    /**
     * 获取父级Activity
     */
    AlarmHandler(AlarmDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // json stays null when msg.obj is null, and in that case loadUserPhoto receives null.
        JSONObject json = null;

        try {
            // 如果获取的数据不为空
            if (msg.obj != null) {

                json = new JSONObject(msg.obj.toString());

            }

            // 设置用户头像
            if (msg.what == 133) {

                activity.loadUserPhoto(json);
            }
            // 设置用户头像
            else if (msg.what == 127) {

                activity.loadUserPhoto(json);

            } else if (msg.what == 179) {

                // The reply is parsed again from msg.obj instead of reusing json, so a null obj
                // throws here and ends in the catch with the hqsjsb toast.
                JSONObject jsonObject = new JSONObject(msg.obj.toString());

                // 取得摄像头视频信息
                if (jsonObject.getString("type").equals("success")) {

                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // 摄像头信息实例化
                    activity.item = new CameraInfo();

                    // items is replaced with a fresh list for every reply, so it holds only this
                    // reply's cameras, and item ends up as the last camera parsed.
                    activity.items = new ArrayList<CameraInfo>();

                    // With an empty data array no screen opens and no toast appears; items is left
                    // empty.
                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            // 每个摄像头使用独立的信息对象
                            activity.item = new CameraInfo();

                            // 解析每一个摄像头节点
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                            // Every key is read with getString, so a camera missing any of the
                            // five fields throws. The whole reply is then dropped with the toast,
                            // even if earlier cameras parsed.
                            String id = jsonObject2.getString("id"); // 获取摄像头Id

                            String name = jsonObject2.getString("name");

                            String serial = jsonObject2
                                    .getString("deviceSerial");

                            String vertifyCode = jsonObject2
                                    .getString("verifyCode");

                            String cameraNo = jsonObject2.getString("cameraNo");

                            activity.item.setId(id);

                            activity.item.setName(name);

                            activity.item.setDeviceSerial(serial);

                            activity.item.setVerifyCode(vertifyCode);

                            activity.item.setCameraNo(cameraNo);

                            activity.items.add(activity.item);

                        }
                        // 启动视频播放界面

                        CameraInfo cInfo = activity.items.get(0);

                        Intent intent = new Intent();
                        intent.setClass(activity, PlayVideoActivity.class);

                        // Only the first camera is played. For example, a reply with three cameras
                        // fills items with 3 entries and the intent carries items.get(0).
                        intent.putExtra("cameraInfo", cInfo);

                        activity.startActivity(intent);

                    }
                } else {
                    // 获取视频信息失败
                    if (jsonObject.getString("message").equals("用户已注销")) {

                        ToastUtil.onUserLoggedOff(activity);

                    } else {
                        ToastUtil.showToast(activity, R.string.hqsjsb);
                    }
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

            // 摄像头数据解析失败时提示用户
            if (msg.what == 179) {
                ToastUtil.showToast(activity, R.string.hqsjsb);
            }
        }

    }
}
