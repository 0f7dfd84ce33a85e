/*
 * Opens a password-input dialog that confirms moving the current box to the given user. A
 * RightPasswordDialogListener carries the target id on to the transfer request.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.util.MyDialog;

class RightDetailsClickListener implements View.OnClickListener
{
	final MonitoringMessageHandler owner;

	private final String targetUserName;

	private final String targetUserId;

	RightDetailsClickListener(MonitoringMessageHandler owner, String targetUserName, String targetUserId)
	{
		this.owner = owner;
		this.targetUserName = targetUserName;
		this.targetUserId = targetUserId;
	}

	@Override
	public void onClick(View view)
	{
		// The message is right_details, then the target name, then the add_user_hint2 suffix
		// shared with the add-user dialog. For "user1" it reads right_details + "user1" +
		// add_user_hint2.
		MyDialog dialog = new MyDialog(this.owner.monitoring, "YES", R.style.MyDialog, this.owner.monitoring.getResources().getString(R.string.right), this.owner.monitoring.getResources().getString(R.string.right_details) + this.targetUserName + this.owner.monitoring.getResources().getString(R.string.add_user_hint2), this.owner.monitoring.getResources().getString(R.string.cancel), this.owner.monitoring.getResources().getString(R.string.confirm), this.owner.monitoring.getResources().getString(R.string.control_pwd), new RightPasswordDialogListener(this, this.targetUserId));
		dialog.show();
	}
}
