/*
 * Closes the add_box_user dialog that UserManageHandler shows for one specific lookup failure
 * message; both callbacks dismiss it rather than cancel.
 */
package com.galnelix.smartbox.lock;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

class DismissDialogListener implements MyDialog.InputCallback {

    final UserManageHandler handler;

    DismissDialogListener(UserManageHandler handler) {

        this.handler = handler;
    }

    @Override
    public void onCancel(Dialog dialog, EditText editText) {

        dialog.dismiss();

    }

    @Override
    public void onSure(Dialog dialog) {

        dialog.dismiss();
    }

}
