/*
 * Dialog callback for the delete-user password prompt raised by DeleteUserPopup2. The onCancel
 * callback receives the password field. If the network type is not 3 and the password is
 * non-empty, it starts PasswordVerifyThread2, which reads the popup's activity, device id and
 * handler through this object's popup field.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.ToastUtil;

class DeleteUserDialogCallback implements MyDialog.InputCallback {
    final DeleteUserPopup2 popup;

    @Override
    public void onCancel(Dialog dialog, EditText editText) {
        // When HideService.networkType is 3 the dialog is left open and only the
        // network_disconnect toast is shown.
        if (HideService.networkType == 3) {
            ToastUtil.show(popup.activity, R.string.network_disconnect);
        } else {
	        String password = editText.getText().toString();
	        // An empty password also leaves the dialog open, so the user can type again without
	        // reopening it.
	        if (password == null || password.isEmpty()) {
	            ToastUtil.show(popup.activity, R.string.input_control_password);
	        } else {
	            (new PasswordVerifyThread2(this, password)).start();
	            // The dialog is closed right after the thread starts; the verification result
	            // arrives later through the popup's handler.
	            dialog.dismiss();
	        }
        }
    }
    
    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
    }

    DeleteUserDialogCallback(DeleteUserPopup2 deleteUserPopup) {
        super();
        popup = deleteUserPopup;
    }
}
