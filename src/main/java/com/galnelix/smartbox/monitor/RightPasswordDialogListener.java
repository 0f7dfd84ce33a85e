/*
 * Checks the transfer dialog's input before a RightPasswordVerifyThread starts. A networkType of
 * 3, an empty password, or a target equal to HideService.userId each show a toast and keep the
 * dialog open. Only a case that passes all three starts the thread, shows a wait bar and dismisses
 * the dialog.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ToastUtil;

class RightPasswordDialogListener implements MyDialog.InputCallback
{
	final RightDetailsClickListener owner;

	private final String targetUserId;

	RightPasswordDialogListener(RightDetailsClickListener owner, String targetUserId)
	{
		this.owner = owner;
		this.targetUserId = targetUserId;
	}

	@Override
	public void onCancel(Dialog dialog, EditText input)
	{
		// The network test comes first, so with networkType 3 the typed password is never read.
		if(HideService.networkType == 3)
		{
			ToastUtil.show(this.owner.owner.monitoring, R.string.network_disconnect);
		}
		else
		{
			String controlPwd = input.getText().toString();
			if(controlPwd != null && !controlPwd.isEmpty())
			{
				// Compares the target with the id HideService holds now, a value the verify
				// threads overwrite from server replies.
				if(HideService.userId.equals(this.targetUserId))
				{
					ToastUtil.show(this.owner.owner.monitoring, R.string.syqwufzrgzj);
				}
				else
				{
					(new RightPasswordVerifyThread(this, controlPwd, this.targetUserId)).start();
					BoxMonitoring.waitBar = new MyWaitbar(this.owner.owner.monitoring, 60);
					dialog.dismiss();
				}
			}
			else
			{
				ToastUtil.show(this.owner.owner.monitoring, R.string.input_control_password);
			}

		}
	}

	@Override
	public void onSure(Dialog dialog)
	{
		dialog.dismiss();
	}

}
