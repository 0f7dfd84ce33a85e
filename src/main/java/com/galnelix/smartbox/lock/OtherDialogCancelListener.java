/*
 * Input-dialog callback for LockControlOtherActivity in which both buttons just cancel the dialog;
 * the typed text is never read.
 */
package com.galnelix.smartbox.lock;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

class OtherDialogCancelListener implements MyDialog.InputCallback
{
	final LockControlOtherActivity activity;

OtherDialogCancelListener(LockControlOtherActivity activity) {
	this.activity = activity;
}

	@Override
	public void onCancel(Dialog dialog, EditText inputText) 
	{
		dialog.cancel();
	}

	@Override
	public void onSure(Dialog dialog) 
	{
		dialog.cancel(); 
	}
}
