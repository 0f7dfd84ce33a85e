/*
 * Callback for the one-button dialog shown by RequestClickListener when there is no update. Both
 * callbacks just dismiss it, and the input is not read.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

class DismissDialogListener implements MyDialog.InputCallback
{
	final RequestClickListener owner;

	DismissDialogListener(RequestClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancel(Dialog dialog, EditText input)
	{
		dialog.dismiss();
	}

	@Override
	public void onSure(Dialog dialog)
	{
		dialog.dismiss();
	}
}
