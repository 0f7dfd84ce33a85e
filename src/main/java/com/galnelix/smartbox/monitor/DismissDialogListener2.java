/*
 * Dialog callback whose two buttons both just dismiss the dialog. DeviceListHandler uses it for
 * the already-latest-version notice.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

class DismissDialogListener2 implements MyDialog.InputCallback {

	DismissDialogListener2(DeviceListHandler dh)
	{
	   this.handler = dh;	
	}

	final DeviceListHandler handler;
	
	@Override
	public void onCancel(Dialog dialog, EditText editText) {
		dialog.dismiss();
	}

	@Override
	public void onSure(Dialog dialog) {
		dialog.dismiss();
	}
}
