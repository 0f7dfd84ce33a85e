/*
 * Receives the server's reply to a login-password change and stops the wait animation. It acts
 * only on messages whose what is 107, and parses msg.obj as JSON. On a success type it stores the
 * MD5 hex of the new password in preferences and opens ChangePwdOKActivity; any other type opens
 * ChangePwdLoseActivity.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.util.TimeTokenUtil;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class ChangeLoginPwdHandler extends Handler {
    private final ChangeLoginPwdActivity activity;

    ChangeLoginPwdHandler(ChangeLoginPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.waitBar != null) {
            activity.waitBar.stopAnimation();
        }
        // msg.obj must be non-null here. A reply that is not valid JSON, or has no type key, lands
        // in the catch below and leaves the screen unchanged.
        String result = msg.obj.toString();
        try {
            JSONObject jsonBackMain = new JSONObject(result);
            int type = msg.what;
            if (type == 107) {
                if (jsonBackMain.getString("type").equals("success")) {
                    // PasswordDialogListener later compares an MD5 of typed input against this
                    // same key, so it checks against the new password from here on; commit writes
                    // synchronously.
                    activity.preferences.edit().putString("MD5加密的密码",
                            TimeTokenUtil.md5Hex(activity.newPassword)).commit();
                    Intent intent = new Intent(activity, ChangePwdOKActivity.class);
                    activity.startActivity(intent);
                    ToastUtil.showToast(activity, R.string.xgcg);
                } else {
                    Intent intent = new Intent(activity, ChangePwdLoseActivity.class);
                    activity.startActivity(intent);
                    ToastUtil.showToast(activity, R.string.xgsb);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
