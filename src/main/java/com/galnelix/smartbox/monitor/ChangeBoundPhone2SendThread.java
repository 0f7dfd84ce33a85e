/*
 * Sends a verification code to activity.boundNumber off the UI thread. It uses email when
 * ToastUtil.isEmail accepts the value and SMS otherwise, and both replies go to the activity's
 * handler24.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

class ChangeBoundPhone2SendThread extends Thread {
    ChangeBoundPhone2SendThread(ChangeBoundPhone2Handler listener) {
        this.listener = listener;
    }

    final ChangeBoundPhone2Handler listener;

    @Override
    public void run() {
        if (ToastUtil.isEmail(this.listener.activity.boundNumber)) {
            ServerApi.sendEmailVerify(this.listener.activity.boundNumber, this.listener.activity.handler24);
        } else {
            ServerApi.sendPhoneSms(this.listener.activity.boundNumber, this.listener.activity.handler24);
        }
    }
}
