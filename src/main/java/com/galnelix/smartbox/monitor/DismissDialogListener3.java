/*
 * Dialog callback that TransferBoxDetailsHandler uses for the prompt shown when a searched user is
 * not found. Both buttons only dismiss the dialog.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

/*
 * 点击确定关闭对话框按钮
 */
class DismissDialogListener3 implements MyDialog.InputCallback {
	final TransferBoxDetailsHandler handler;

	DismissDialogListener3(TransferBoxDetailsHandler handler) {
		this.handler = handler;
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
