/*
 * Dialog callback that only dismisses the dialog, on both cancel and confirm. The
 * WiFiDeviceListActivity it holds is never used.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

/**
 * 模态对话框监听器
 */
class DismissListener implements MyDialog.InputCallback {
	final WiFiDeviceListActivity activity;

	DismissListener(WiFiDeviceListActivity activity) {
        this.activity=activity;
    }

	@Override
    public void onCancel(Dialog dialog, EditText input) {
        dialog.dismiss();
    }

	@Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
    }
}
