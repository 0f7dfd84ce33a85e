/*
 * Callback for the dialog shown when no phone number is stored. Both buttons only close it,
 * leaving the mode chooser in place.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

class PhoneDialogCallback implements MyDialog.InputCallback {
	final PhoneModeListener parent;
	
	 PhoneDialogCallback(PhoneModeListener listener){
		 parent=listener;
	 }
	
	@Override 
	public void onCancel(Dialog dialog, EditText input) {
		dialog.cancel();
	}
	
	@Override 
	public void onSure(Dialog dialog) {
		dialog.cancel();
	}
}
