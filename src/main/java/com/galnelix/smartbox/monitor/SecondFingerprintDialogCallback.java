/*
 * Dialog callback for AddFingerprintActivity2 in which the cancel button carries the action. It
 * sends "second_fingerprint" as message 131 to HideService's handler, starts the activity's timer
 * (creating it first if none exists) and closes the dialog. The confirm button only closes the
 * dialog.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.os.Message;
import android.widget.EditText;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;

class SecondFingerprintDialogCallback implements MyDialog.InputCallback {
    final AddFingerprintActivity2 activity;

    SecondFingerprintDialogCallback(AddFingerprintActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog, EditText input) {
        Message message = new Message();
        message.what = 131;
        message.obj = "second_fingerprint";
        HideService.getHandler().sendMessage(message);
        if (activity.timer != null) {
            activity.timer.start();
        } else {
            activity.createTimer();
            activity.timer.start();
        }
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
    }
}
