/*
 * Reacts to the outcomes of the camera-add flow on CameraInitializeActivity: the wait bar is
 * stopped for every message, and then the code picks the branch. Code 178 carries the server reply
 * to recording the binding. Success opens LockMainActivity2 and calls
 * HideService.finishAllActivities, while a logged-out reply goes to ToastUtil.handleUserLoggedOut.
 * The activity.timeout code carries an SDK error code from the add step. That code is matched as a
 * string against a short list of values, each with its own toast.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galnelix.smartbox.lock.LockMainActivity2;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class CameraInitializeHandler extends Handler {
    CameraInitializeHandler(CameraInitializeActivity activity) {
        this.activity = activity;
    }

    final CameraInitializeActivity activity;

    @Override
    public void handleMessage(Message msg) {
        try {
            if (this.activity.waitbar != null) {
                this.activity.waitbar.stopAnimation();
            }
            if (msg.what == 178) {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                if (jsonObject.getString("type").equals("success")) {
                    activity.startActivity(new Intent(activity, LockMainActivity2.class));
                    //删除所剩Activity
                    HideService.finishAllActivities();
                    Toast.makeText(activity, "添加成功", Toast.LENGTH_SHORT).show();
                } else {
                    if (jsonObject.getString("message").equals("用户已注销")) {
                        ToastUtil.handleUserLoggedOut(activity);
                    } else {
                        Toast.makeText(activity, "添加失败", Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (msg.what == this.activity.timeout) {
                // A null error code, or one outside the listed values, produces no toast. For
                // example, 120023 shows the device-offline message, while any unlisted code is
                // passed over in silence.
                if (msg.obj != null) {
                    String errorCode = msg.obj.toString();
                    if (errorCode.equals("120020")) {
                        //设备已被添加
                        Toast.makeText(activity, "设备已被添加", Toast.LENGTH_SHORT).show();
                    } else if (errorCode.equals("120022")) {
                        //设备已被其他用户添加
                        Toast.makeText(activity, "设备已被其他用户添加", Toast.LENGTH_SHORT).show();
                    } else if (errorCode.equals("120023")) {
                        //设备不在线
                        Toast.makeText(activity, "设备不在线", Toast.LENGTH_SHORT).show();
                    } else if (errorCode.equals("120024")) {
                        //设备已被其他用户添加
                        Toast.makeText(activity, "设备已被其他用户添加", Toast.LENGTH_SHORT).show();
                    } else if (errorCode.equals("120029")) {
                        //设备已被添加
                        Toast.makeText(activity, "设备已被添加", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or lookup failure is only printed, so the user sees the stopped wait bar
            // and no message.
            e.printStackTrace();
        }
    }
}
