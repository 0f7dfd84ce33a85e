/*
 * Shows registration replies with codes 103 and 104. Success needs both a success type and the
 * exact registered message text; it toasts register_ok, opens LoginActivity and then calls
 * HideService.finishAllActivities. Only code 103 has a separate toast for an already-registered
 * phone number.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class RegisterResultHandler extends Handler {
    final RegisterSetUserPhotoActivity activity;
    RegisterResultHandler(RegisterSetUserPhotoActivity activity) {
        this.activity = activity;
    }
    public void handleMessage(Message msg) {
        if (activity.myWaitbar != null) {
            activity.myWaitbar.stopAnimation();
        }

        // msg.obj must be non-null, since toString runs before the try and an error here is not
        // caught.
        String jsonUserInfo = msg.obj.toString();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonUserInfo);

                if (msg.what == 103) {
                    // The message text is compared exactly, so a success type with different
                    // wording falls through to the failure toasts.
                    if (jsonObject.getString("type").equals("success") && jsonObject.getString("message").equals("注册成功")) {
                        ToastUtil.showToast(activity, R.string.register_ok); //"注册成功"
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        HideService.finishAllActivities();
                    } else if (jsonObject.getString("message").equals("手机号码已注册")){
                        ToastUtil.showToast(activity, R.string.sjhmqzc);//"手机号码已注册"

                    } else {
                        ToastUtil.showToast(activity, R.string.register_fail); //"失败"
                    }
                } else if (msg.what == 104) {
                    if (jsonObject.getString("type").equals("success") && jsonObject.getString("message").equals("注册成功")) {
                        ToastUtil.showToast(activity, R.string.register_ok); //"注册成功"
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        HideService.finishAllActivities();
                    } else {
                        ToastUtil.showToast(activity, R.string.register_fail); //"失败"
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse or key error still shows register_fail for codes 103 and 104; any other code
            // stays silent.
            if (msg.what == 103 || msg.what == 104) ToastUtil.showToast(activity, R.string.register_fail); //"失败"
        }
    }
}
