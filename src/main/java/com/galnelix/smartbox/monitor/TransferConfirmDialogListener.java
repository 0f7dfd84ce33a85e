/*
 * Callback for the transfer password dialog. onCancel receives the EditText. It only shows a toast
 * when networkType is 3, when the password is empty, or when the target equals HideService.userId.
 * Otherwise it starts TransferPasswordThread with the password and target, creates a 60 waitbar
 * and dismisses. onSure only dismisses.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ToastUtil;

/*
 * 转让确认密码框回调
 */
class TransferConfirmDialogListener implements MyDialog.InputCallback {
	private final String userId;
	final TransferConfirmClickListener clickListener;

	TransferConfirmDialogListener(TransferConfirmClickListener clickListener, String userId) {
		this.clickListener = clickListener;
		this.userId = userId;
	}

	@Override
	public void onCancel(Dialog dialog, EditText editText) {
		if(HideService.networkType == 3){
			ToastUtil.showToast(clickListener.handler.activity.pausedContext, R.string.network_disconnect);
		} else{
			String password = editText.getText().toString();
			if (password != null && !password.isEmpty()) {
				// A target equal to HideService.userId never reaches the server; it shows
				// glqwufzrgzj and the dialog stays open. HideService.userId must be non-null here.
				if (HideService.userId.equals(userId))
					ToastUtil.showToast(clickListener.handler.activity, R.string.glqwufzrgzj);
				else {
					new TransferPasswordThread(this, password, userId).start();
					clickListener.handler.activity.waitbar = new MyWaitbar(clickListener.handler.activity,60);
					dialog.dismiss();
				}
			} else
				ToastUtil.showToast(clickListener.handler.activity, R.string.input_control_password);
		}
	}

	@Override
	public void onSure(Dialog dialog) {
		dialog.dismiss();
	}
}
