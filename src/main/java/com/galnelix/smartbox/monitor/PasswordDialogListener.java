/*
 * Verifies the control password typed into a MyDialog before a fingerprint is deleted, and the
 * check runs in onCancel. Empty input prompts for the password. Otherwise the MD5 hex of the input
 * is compared with the hash that ChangeLoginPwdHandler stores in preferences. A match starts
 * DeleteFingerprintThread, sets a wait bar and dismisses the dialog; a mismatch shows yhmmcw and
 * keeps the dialog open. onSure only dismisses.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.TimeTokenUtil;
import com.galnelix.smartbox.util.ToastUtil;

class PasswordDialogListener implements MyDialog.InputCallback {
    /**
     * Package-visible so DeleteFingerprintThread can reach the activity's handler27 through it.
     */
    final ChangeFingerPrintLockActivity.LockFingerprintMenuPopup this_this_outLockFingerprintMenuPopup;

    PasswordDialogListener(ChangeFingerPrintLockActivity.LockFingerprintMenuPopup this_out) {
        this_this_outLockFingerprintMenuPopup = this_out;
    }

    @Override
    public void onCancel(Dialog dialog, EditText editText) {
        String inputPwd =  editText.getText().toString();
        if (inputPwd.isEmpty()) {
            ToastUtil.showToast(this_this_outLockFingerprintMenuPopup.context, R.string.input_control_password);
        } else {
            // 获取存储在本地的密码MD5
            this_this_outLockFingerprintMenuPopup.prefs = this_this_outLockFingerprintMenuPopup.context
                    .getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            // Same preferences file and key that ChangeLoginPwdHandler writes after a password
            // change.
            String localSupervisor =  this_this_outLockFingerprintMenuPopup.prefs.getString("MD5加密的密码", "");
            // 本地密码MD5
            if (TimeTokenUtil.md5Hex(inputPwd).equals(localSupervisor)) {
                Thread deleteFingerThread = new DeleteFingerprintThread(this);
                deleteFingerThread.start();
                // Stored on the activity, where DeleteFingerprintHandler stops it when the 138
                // reply is handled.
                this_this_outLockFingerprintMenuPopup.activity.waitBar = new MyWaitbar(this_this_outLockFingerprintMenuPopup.context, 60);
                dialog.dismiss();
            } else {
                ToastUtil.showToast(this_this_outLockFingerprintMenuPopup.context, R.string.yhmmcw);
            }
        }
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
    }
}
