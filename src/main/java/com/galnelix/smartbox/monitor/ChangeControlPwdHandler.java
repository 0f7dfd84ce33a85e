/*
 * Shows the result of a control-password change posted as code 114. A success type finishes the
 * activity and toasts change_pwd_ok. Otherwise the exact server message text picks the toast, and
 * unknown messages get change_pwd_fail. ControlPwdUpdateThread also posts code 114 itself when its
 * first request fails or throws.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class ChangeControlPwdHandler extends Handler {
    final ReviseControlPwdActivity activity;
    ChangeControlPwdHandler(ReviseControlPwdActivity activity) {
        this.activity = activity;
    }
    public void handleMessage(Message msg) {
        try {
            activity.waitBar.stopAnimation();
            if (msg.what == 114) {
                JSONObject json = new JSONObject(msg.obj.toString());
                if (json.getString("type").equals("success")) {
                    activity.finish();
                    ToastUtil.showToast(activity, R.string.change_pwd_ok);
                } else if (json.getString("message").equals("用户已注销")) {
                    ToastUtil.showAccountCancelled(activity);
                } else if (json.getString("message").equals("用户不存在或者密码错误")) {
                    ToastUtil.showToast(activity, R.string.kzmmcw);
                } else if (json.getString("message").equals("控制密码错误")) {
                    ToastUtil.showToast(activity, R.string.kzmmcw);//"控制密码错误"
                } else {
                    ToastUtil.showToast(activity, R.string.change_pwd_fail);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
