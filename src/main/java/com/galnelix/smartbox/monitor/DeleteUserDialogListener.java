/*
 * Password callback for the delete-user dialog that DeleteUserPopup opens. onSure only dismisses.
 * onCancel checks the network and that the password is not empty, then starts DeleteUserThread,
 * dismisses the dialog and keeps a new MyWaitbar in BoxMonitoring.waitBar.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ToastUtil;

class DeleteUserDialogListener implements MyDialog.InputCallback {
    final DeleteUserPopup popup;

    DeleteUserDialogListener(DeleteUserPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog, EditText editPassword) {
        // With networkType 3 only network_disconnect is shown, and the dialog stays open.
        if (HideService.networkType == 3) {
            ToastUtil.show(this.popup.activity, R.string.network_disconnect);
            return;
        }
        String password = editPassword.getText().toString();
        // An empty password leaves the dialog open with an input_control_password toast.
        if (password == null || password.isEmpty()) {
            ToastUtil.show(this.popup.activity, R.string.input_control_password);
            return;
        }
        // The thread runs before the wait bar is created, and its reply goes to
        // BoxMonitoring.serviceHandler.
        new DeleteUserThread(this, password).start();
        dialog.dismiss();
        BoxMonitoring.waitBar = new MyWaitbar(this.popup.activity, 60);
    }
}
