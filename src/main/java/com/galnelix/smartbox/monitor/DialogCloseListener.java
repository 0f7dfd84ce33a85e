/*
 * Input-dialog callback that makes both buttons behave the same. Cancel and confirm each dismiss
 * the dialog and then finish AddFingerprintActivity2. The EditText passed to onCancel is not read.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

class DialogCloseListener implements MyDialog.InputCallback {
    final AddFingerprintActivity2 activity;

    @Override
    public void onCancel(Dialog dialog, EditText editText) {
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
        activity.finish();
    }

	DialogCloseListener(final AddFingerprintActivity2 activity) {
		super();
        this.activity = activity;
    }
}
