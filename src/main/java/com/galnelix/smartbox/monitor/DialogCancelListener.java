/*
 * Dialog callback for WiFiBoxNotExistActivity that cancels the dialog on both buttons. It ignores
 * the input field passed to onCancel and never uses the activity.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

/**
 * 模态对话框监听器
 */
class DialogCancelListener implements MyDialog.InputCallback {
	final WiFiBoxNotExistActivity activity;

	DialogCancelListener(WiFiBoxNotExistActivity activity) {
        this.activity=activity;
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
