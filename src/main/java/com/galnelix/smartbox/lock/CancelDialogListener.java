/*
 * Dialog callback for LockSettingActivity whose onCancel and onSure both just dismiss the dialog,
 * ignoring any typed text.
 */
package com.galnelix.smartbox.lock;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

class CancelDialogListener implements MyDialog.InputCallback {
	final LockSettingActivity activity;

	CancelDialogListener(LockSettingActivity activity) {
		this.activity = activity;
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
