/*
 * Closes the add-user success dialog shown by UserManageHandler; both callbacks only cancel it,
 * since loadContent was already called before the dialog opened.
 */
package com.galnelix.smartbox.lock;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

class AddUserSuccessDialogListener implements MyDialog.InputCallback {

    final UserManageHandler handler;

    AddUserSuccessDialogListener(UserManageHandler handler) {

        this.handler = handler;
    }

    @Override
    public void onCancel(Dialog dialog, EditText editText) {

        dialog.cancel();
    }

    @Override
    public void onSure(Dialog dialog) {

        dialog.cancel();
    }

}
