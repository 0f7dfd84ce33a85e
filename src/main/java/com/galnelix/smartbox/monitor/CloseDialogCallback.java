/*
 * Callback for a confirmation dialog shown from LoginActivity. The cancel callback dismisses the
 * dialog and sets HideService.isLoggedOff back to false, while the sure callback only dismisses
 * it.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;

class CloseDialogCallback implements MyDialog.InputCallback {
    final LoginActivity activity;

    @Override
    public void onCancel(Dialog dialog, EditText editText) {
        dialog.dismiss();
        HideService.isLoggedOff = false;
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
    }

    CloseDialogCallback(LoginActivity loginActivity) {
        super();
        activity = loginActivity;
    }
}
