/*
 * Callback for the password dialog that leads to the rightBack request. onCancel receives the
 * EditText: when HideService.networkType is 3 it only shows a toast. Otherwise a non-empty
 * password starts TransferBoxThread, creates a 60 waitbar and closes the dialog, while an empty
 * one keeps the dialog open with a prompt. onSure only dismisses.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ToastUtil;

/*
 * 转让控制权密码框回调
 */
class TransferBoxPasswordListener implements MyDialog.InputCallback {
	final TransferBoxDetailsActivity activity;

	TransferBoxPasswordListener(TransferBoxDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(Dialog dialog, EditText editText) {
		if(HideService.networkType == 3){
			ToastUtil.showToast(activity.pausedContext, R.string.network_disconnect);
		} else{
			String password = editText.getText().toString();
			if (password != null && !password.isEmpty()) {
				// The thread replies through handler57, which stops the waitbar created next.
				new TransferBoxThread(this, password).start();
				activity.waitbar = new MyWaitbar(activity,60);
				dialog.dismiss();
			} else
				ToastUtil.showToast(activity, R.string.input_control_password);
		}
		
	}

	@Override
	public void onSure(Dialog dialog) {
		dialog.dismiss();
	}
}
