/*
 * A handler for the bind-change success screen whose handleMessage is empty, so it ignores every
 * message it receives.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

class ChangeBoundPhoneSucceedHandler extends Handler {
    ChangeBoundPhoneSucceedHandler(ChangeBoundPhoneSucceedActivity activity) {
        this.activity = activity;
    }

    final ChangeBoundPhoneSucceedActivity activity;

    @Override
    public void handleMessage(Message msg) {
    }
}
