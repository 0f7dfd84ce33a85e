/*
 * Handles the reply to initializing the current box from the camera settings screen. The wait bar
 * is stopped for every message, and only code 116 is then acted on. Success deletes the local box
 * row, also removes the camera from the SDK account when the box number contains "CM", and opens
 * ChooseDevice. Failures map the server message to the logged-out flow or to one of two toasts.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class CameraSettingHandler extends Handler {
    CameraSettingHandler(CameraSettingActivity activity) {
        this.activity = activity;
    }

    final CameraSettingActivity activity;

    @Override
    public void handleMessage(Message msg) {
        try {
            if (this.activity.waitbar != null) {
                this.activity.waitbar.stopAnimation();
            }

            if (msg.what == 116) {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                if (jsonObject.getString("type").equals("success")) {
                    ToastUtil.showToast(this.activity, R.string.box_initialize_ok);
                    this.activity.boxDao.deleteBoxByNum(HideService.currentBoxNum);
                    // The SDK removal runs on its own thread and is not awaited, so ChooseDevice
                    // opens whether or not the removal succeeds.
                    if (HideService.currentBoxNum.contains("CM")) {
                        new CameraSettingDeleteThread(this).start();
                    }

                    Intent intent = new Intent(this.activity, ChooseDevice.class);
                    this.activity.startActivity(intent);
                } else {
                    if (jsonObject.getString("message").equals("用户已注销")) {
                        ToastUtil.handleUserLoggedOut(this.activity);
                    } else if (jsonObject.getString("message").equals("用户不存在或者密码错误")) {
                        ToastUtil.showToast(this.activity, R.string.kzmmcw);
                    } else {
                        ToastUtil.showToast(this.activity, R.string.box_initialize_error);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
