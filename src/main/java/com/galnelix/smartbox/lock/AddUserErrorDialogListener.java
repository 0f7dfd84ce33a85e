/*
 * Closes the add-user failure dialog shown by UserManageHandler; both callbacks only cancel it, so
 * the lookup view and user list stay as they were.
 */
package com.galnelix.smartbox.lock;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

class AddUserErrorDialogListener implements MyDialog.InputCallback {

    final UserManageHandler handler;

    AddUserErrorDialogListener(UserManageHandler handler) {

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
