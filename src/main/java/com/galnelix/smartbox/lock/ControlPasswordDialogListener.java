/*
 * Dialog callback whose onCancel takes the typed control password, starts SetControlPasswordThread
 * to remove the current box and opens a wait bar in activity.waitBar. Empty input only shows a
 * toast and keeps the dialog open.
 */
package com.galnelix.smartbox.lock;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioButton;

import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ToastUtil;

class ControlPasswordDialogListener implements MyDialog.SelectionCallback {
	final LockSettingActivity activity;
	/**
	 * Written on the UI thread before the thread starts; SetControlPasswordThread reads it from
	 * this listener.
	 */
	String password;
	ControlPasswordDialogListener(LockSettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCancel(Dialog dialog, EditText editText,
			RadioButton radioButton, RadioButton radioButton2,
			RadioButton radioButton3) {
		ToastUtil.hideSoftInput(activity);
		password = editText.getText().toString();
		if (password.isEmpty()) {
			ToastUtil.showToast(activity, R.string.input_control_password);
		} else {
			new SetControlPasswordThread(this).start();
			activity.waitBar = new MyWaitbar(activity, 60);
			dialog.dismiss();
		}


	}
	@Override
	public void onSure(Dialog dialog) {
		dialog.dismiss();
	}
}
