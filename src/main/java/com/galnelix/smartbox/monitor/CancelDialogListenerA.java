/*
 * Dialog callback that cancels the dialog from either button without reading the input. Unlike
 * dismiss, cancel also runs any cancel listener set on the dialog.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;

class CancelDialogListenerA implements MyDialog.InputCallback
{
	final MonitoringMessageHandler owner;

	CancelDialogListenerA(MonitoringMessageHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancel(Dialog dialog, EditText input)
	{
		dialog.cancel();
	}

	@Override
	public void onSure(Dialog dialog)
	{
		dialog.cancel();
	}
}
