/*
 * Dialog callback for the fingerprint screen. Both buttons just close the dialog with no further
 * action.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

class FingerPrintDialogCallback implements MyDialog.InputCallback {
	final ChangeFingerPrintActivity activity;
	
	 FingerPrintDialogCallback(ChangeFingerPrintActivity activity1){
		 activity=activity1;
	 }
	@Override 
	public void onCancel(Dialog dialog, EditText emailInput) {
		dialog.cancel();
	}
	
	@Override 
	public void onSure(Dialog dialog) {
		dialog.cancel();
	}
}
