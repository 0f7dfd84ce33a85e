/*
 * Dialog callback whose onCancel takes the typed control password and, if it is not empty, sends a
 * lease-info query before the box is cleared. onSure only dismisses the dialog.
 */
package com.galnelix.smartbox.lock;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

class NewPasswordDialogListener implements MyDialog.InputCallback {
	final LockSettingActivity activity;

	NewPasswordDialogListener(LockSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(Dialog dialog, EditText editText) {
		// Stored before the query goes out, because SyncPasswordThread copies unusedText when the
		// status-"0" reply arrives.
		activity.unusedText = editText.getText().toString();
		if (activity.unusedText.isEmpty()) {
			ToastUtil.showToast(activity, R.string.input_control_password);
		} else {
			ServerApi.findLeaseInfo(HideService.currentBoxNum, activity.handler9);
			activity.waitBar = new MyWaitbar(activity, 60);
			dialog.dismiss();
		}

	}

	@Override
	public void onSure(Dialog dialog) {
		dialog.dismiss();
	}
}
