/*
 * Takes the control password from the selection dialog and stores it in the monitoring activity's
 * controlPassword field. It is not passed to VerifyPasswordThread, which receives only this
 * listener. An empty value keeps the dialog open with a prompt. Otherwise the thread starts, a
 * wait bar shows and the dialog closes. The three radio buttons are not read.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioButton;

import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ToastUtil;

class UnwrapDialogListener implements MyDialog.SelectionCallback
{
	final UnwrapClickListener owner;

	UnwrapDialogListener(UnwrapClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancel(Dialog dialog, EditText input, RadioButton firstButton, RadioButton secondButton, RadioButton thirdButton)
	{
		// Any toast still on screen is cleared before a new prompt may be shown.
		ToastUtil.cancel(this.owner.monitoring);
		this.owner.monitoring.controlPassword = input.getText().toString();
		if(this.owner.monitoring.controlPassword.isEmpty())
		{
			ToastUtil.show(this.owner.monitoring, R.string.input_control_password);
		}
		else
		{
			(new VerifyPasswordThread(this)).start();
			BoxMonitoring.waitBar = new MyWaitbar(this.owner.monitoring, 60);
			dialog.dismiss();
		}
	}

	@Override
	public void onSure(Dialog dialog)
	{
		dialog.dismiss();
	}
}
