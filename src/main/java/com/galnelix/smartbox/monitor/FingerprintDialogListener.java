/*
 * Dialog callback for AddFingerprintActivity. onSure and onCancel both finish the activity and
 * then dismiss the dialog, so either button leaves the screen, and the entered text is ignored.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

class FingerprintDialogListener implements MyDialog.InputCallback {
    final AddFingerprintActivity activity;

    FingerprintDialogListener(AddFingerprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog, EditText message) {
        this.activity.finish();
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        this.activity.finish();
        dialog.dismiss();
    }
}
