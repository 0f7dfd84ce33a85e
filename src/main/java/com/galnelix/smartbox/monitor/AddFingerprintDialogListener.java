/*
 * Callback for the dialog shown when the first fingerprint capture times out; only onCancel does
 * work, and onSure just closes the dialog.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.os.Message;
import android.widget.EditText;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;

/**
 * 第一次录入超时: 重试时重新发送录入命令并重新计时
 */
class AddFingerprintDialogListener implements MyDialog.InputCallback {
    final AddFingerprintActivity activity;

    AddFingerprintDialogListener(AddFingerprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog, EditText input) {
        // What 131 with obj "first_fingerprint" is posted to HideService's handler; the timer is
        // restarted right after, so a new countdown begins once the command has been queued.
        Message message = new Message();
        message.what = 131;
        message.obj = "first_fingerprint";
        HideService.getHandler().sendMessage(message);
        // The timer is a static field that can be null here, so it is created on demand; without
        // this, start on the next line would throw.
        if (AddFingerprintActivity.timer == null) {
            activity.createTimer();
        }
        AddFingerprintActivity.timer.start();
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
    }
}
