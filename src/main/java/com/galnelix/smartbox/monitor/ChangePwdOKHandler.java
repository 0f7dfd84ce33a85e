/*
 * Handler tied to the password-changed screen; handleMessage has an empty body, so every message
 * posted to it is dropped.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

class ChangePwdOKHandler extends Handler {
    private final ChangePwdOKActivity activity;

    ChangePwdOKHandler(ChangePwdOKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
