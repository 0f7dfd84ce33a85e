/*
 * Callback for the remark dialog opened by UpdateRemarkPopupWindow. onCancel receives the
 * EditText: when networkType is 3 it shows a toast. Otherwise a non-empty remark is sent through
 * ServerApi.editCardBelonger with the popup's remarkId and handler, and the dialog closes. An
 * empty remark keeps the dialog open with updete_remark_null. onSure only dismisses.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

/*
 * 修改存放物备注
 */
class UpdateRemarkDialogListener implements MyDialog.InputCallback {

	final UpdateRemarkPopupWindow popup;

	UpdateRemarkDialogListener(UpdateRemarkPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onCancel(Dialog dialog, EditText editText) {
		if(HideService.networkType == 3){
			ToastUtil.showToast(popup.activity, R.string.network_disconnect);
		} else{
			String remark = editText.getText().toString();
			if (remark != null && !remark.isEmpty()) {
				// The result is delivered to the handler the popup was built with; no waitbar is
				// started here.
				ServerApi.editCardBelonger(popup.remarkId, remark,
						popup.handler);
				dialog.dismiss();
			} else
				ToastUtil.showToast(popup.activity, R.string.updete_remark_null);
		}
	}

	@Override
	public void onSure(Dialog dialog) {
		dialog.dismiss();
	}
}
