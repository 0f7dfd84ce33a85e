/*
 * Reads the control password from the dialog and starts the check. The work is done in onCancel,
 * the callback that receives the input field. Empty input keeps the dialog open and shows a
 * prompt. Otherwise ControlPasswordVerifyThread is started, a wait bar is shown and the dialog is
 * closed. onSure only dismisses the dialog.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ToastUtil;

class ControlPasswordDialogListener implements MyDialog.InputCallback {
    ControlPasswordDialogListener(CameraSettingActivity activity) {
        this.activity = activity;
    }

    final CameraSettingActivity activity;

    @Override
    public void onCancel(Dialog dialog, EditText inputEdit) {
        String functionPassword = inputEdit.getText().toString();
        if (functionPassword.isEmpty()) {
            ToastUtil.showToast(this.activity, R.string.input_control_password);
        } else {
            //验证控制密码
            new ControlPasswordVerifyThread(this, functionPassword).start();
            this.activity.waitbar = new MyWaitbar(this.activity);
            dialog.dismiss();
        }
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
    }
}
