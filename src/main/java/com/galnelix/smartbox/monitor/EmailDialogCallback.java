/*
 * Callback for the dialog shown when no email is stored. Both buttons only close the dialog, so
 * the user stays on the mode chooser.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

class EmailDialogCallback implements MyDialog.InputCallback {
	final EmailModeListener parent;
	
	 EmailDialogCallback(EmailModeListener listener){
		 parent=listener;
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
