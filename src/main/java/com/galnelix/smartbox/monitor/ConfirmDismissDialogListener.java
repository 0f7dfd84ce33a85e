/*
 * Dismisses the dialog from either button without reading the input. Any cancel listener on the
 * dialog is not triggered.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

class ConfirmDismissDialogListener implements MyDialog.InputCallback
{
	final MonitoringMessageHandler owner;

	ConfirmDismissDialogListener(MonitoringMessageHandler owner)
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
