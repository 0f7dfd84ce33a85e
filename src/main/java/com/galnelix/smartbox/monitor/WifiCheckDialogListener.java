/*
 * Dialog callback for the connect-to-box-Wi-Fi hint.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.CountdownDialog;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.ServerApi;

/**
 * 连接柜子WiFi提示对话框
 */
class WifiCheckDialogListener implements MyDialog.InputCallback {
	final WiFiBoxNotExistActivity activity;

	WifiCheckDialogListener(WiFiBoxNotExistActivity activity) {
        this.activity=activity;
    }

	@Override
    public void onCancel(Dialog dialog, EditText editText) {
        // This compares the boxName captured when the list item was tapped; it does not read the
        // current SSID again. On a match it repeats the countdown and transmit step; otherwise the
        // hint dialog is shown again before this dialog is cancelled.
        if (activity.boxName.equals(activity.boxWifiName)){
            activity.timeoutTimer = new CountdownDialog(activity, R.style.MyDialog, 15000, activity);
            activity.timeoutTimer.show();
            ServerApi.transmitBox(activity.boxNum, activity.handler60);
        } else {
            activity.networkHintDialog.show();
        }
        dialog.cancel();
    }

	@Override
    public void onSure(Dialog dialog) {
        dialog.cancel();
    }
}
