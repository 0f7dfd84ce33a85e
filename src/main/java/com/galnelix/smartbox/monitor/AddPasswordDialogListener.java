/*
 * Handles the control-password dialog for the clean-box request. onCancel reads the typed password
 * and hands it to an AddPasswordVerifyThread, then shows a wait bar and closes the dialog. onSure
 * only closes it.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ToastUtil;

class AddPasswordDialogListener implements MyDialog.InputCallback
{
	final MonitoringMessageHandler owner;

	AddPasswordDialogListener(MonitoringMessageHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancel(Dialog dialog, EditText input)
	{
		String controlPwd = input.getText().toString();
		// An empty password starts nothing, keeps the dialog open and shows a prompt toast.
		if(controlPwd.isEmpty())
		{
			ToastUtil.show(this.owner.monitoring, R.string.input_control_password);
		}
		else
		{
			(new AddPasswordVerifyThread(this, controlPwd)).start();
			// The wait bar is kept in a static field on BoxMonitoring rather than in this
			// listener, so code outside this file can reach it.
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
