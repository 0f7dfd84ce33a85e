/*
 * Closes the delete-user failure dialog from UserManageHandler. Either callback cancels it, and
 * the list is unchanged because the handler edits userObjects only on a success reply.
 */
package com.galnelix.smartbox.lock;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

class DeleteUserErrorDialogListener implements MyDialog.InputCallback {

    final UserManageHandler handler;

    DeleteUserErrorDialogListener(UserManageHandler handler) {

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
