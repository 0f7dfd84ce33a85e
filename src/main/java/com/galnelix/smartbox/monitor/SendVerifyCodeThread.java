/*
 * Starts the verification countdown and then requests the code. countdownMillis is 300000 for an
 * email address and 59000 otherwise. The "开始" broadcast goes out before the request, and replies
 * go to handler50.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

class SendVerifyCodeThread extends Thread {
    final RegisterSetPwdActivity activity;
    SendVerifyCodeThread(RegisterSetPwdActivity activity) {
        this.activity = activity;
    }
    public void run() {
        if (ToastUtil.isEmail(activity.phoneORemail)) {
            HideService.countdownMillis = 300000;
        } else {
            HideService.countdownMillis = 59000; //倒计时为 59s
        }
        Intent intent = new Intent("开始");
        activity.sendBroadcast(intent);
        // Input that is neither a phone number nor an email gets the 59-second countdown and the
        // email request.
        if (ToastUtil.isPhoneNumber(activity.phoneORemail)){
            ServerApi.sendPhoneSms(activity.phoneORemail, activity.handler50);
        } else {
            ServerApi.sendEmailVerify(activity.phoneORemail,activity.handler50);
        }
    }
}
