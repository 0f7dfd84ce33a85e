/*
 * Dialog callback for WiFiDeviceListActivity. Cancelling dismisses the dialog and also finishes
 * the screen, while confirming only dismisses it and leaves the user on the list.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

/**
 * 模态对话框监听器
 */
class DismissFinishListener implements MyDialog.InputCallback {
	final WiFiDeviceListActivity activity;

	DismissFinishListener(WiFiDeviceListActivity activity) {
        this.activity=activity;
    }

	@Override
    public void onCancel(Dialog dialog, EditText input) {
        dialog.dismiss();
        activity.finish();

    }

	@Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
    }
}
