/*
 * Second input-dialog callback for LockControlOtherActivity; either button only cancels the dialog
 * and the input field argument is ignored.
 */
package com.galnelix.smartbox.lock;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

class OtherDialogCancelListenerTwo implements MyDialog.InputCallback
{
	final LockControlOtherActivity activity;

OtherDialogCancelListenerTwo(LockControlOtherActivity activity) {
	this.activity = activity;
}

	@Override
	public void onCancel(Dialog dialog, EditText unused) 
	{
		dialog.cancel();
	}

	@Override
	public void onSure(Dialog dialog) 
	{	
		dialog.cancel(); 
	}

}
