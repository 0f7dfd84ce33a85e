/*
 * Checks the add-user dialog's input before any request. A valid password for an allowed target
 * starts an AddUserVerifyThread, shows a wait bar and dismisses the dialog. onSure only dismisses.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ToastUtil;

class AddUserPasswordDialogListener implements MyDialog.InputCallback
{
	final AddUserClickListener2 owner;

	private final String targetUserId;

	AddUserPasswordDialogListener(AddUserClickListener2 owner, String targetUserId)
	{
		this.owner = owner;
		this.targetUserId = targetUserId;
	}

	@Override
	public void onCancel(Dialog dialog, EditText input)
	{
		String controlPwd = input.getText().toString();
		// An empty password starts nothing; the dialog stays open and a prompt toast appears.
		if(controlPwd != null && !controlPwd.isEmpty())
		{
			// A target equal to HideService.specialUserId is refused with a toast, sends no
			// request and leaves the dialog open.
			if(this.targetUserId.equals(HideService.specialUserId))
			{
				ToastUtil.show(this.owner.owner.monitoring, R.string.bntjtsyhwzyh);
			}
			else
			{
				(new AddUserVerifyThread(this, controlPwd, this.targetUserId)).start();
				BoxMonitoring.waitBar = new MyWaitbar(this.owner.owner.monitoring, 60);
				dialog.dismiss();
			}
		}
		else
		{
			ToastUtil.show(this.owner.owner.monitoring, R.string.input_control_password);
		}

	}

	@Override
	public void onSure(Dialog dialog)
	{
		dialog.dismiss();
	}
}
