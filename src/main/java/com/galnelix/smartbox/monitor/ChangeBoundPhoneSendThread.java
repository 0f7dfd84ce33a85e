/*
 * Sends a verification code to the account's current contact off the UI thread. It uses boundEmail
 * when HideService.accountType is exactly "email" and SMS to boundPhone otherwise, with the reply
 * going to handler23.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

class ChangeBoundPhoneSendThread extends Thread {
    ChangeBoundPhoneSendThread(ChangeBoundPhoneActivity activity) {
        this.activity = activity;
    }

    final ChangeBoundPhoneActivity activity;

    @Override
    public void run() {
        if (HideService.accountType.equals("email")) {
            //发送邮箱验证
            ServerApi.sendEmailVerify(this.activity.boundEmail, this.activity.handler23);
        } else {
            //发送短信验证
            ServerApi.sendPhoneSms(this.activity.boundPhone, this.activity.handler23);
        }
    }
}
