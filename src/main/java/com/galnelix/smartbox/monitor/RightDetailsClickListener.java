package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.util.MyDialog;

class RightDetailsClickListener implements View.OnClickListener
{
	final MonitoringMessageHandler owner;

	private final String targetUser;

	private final String password;

	RightDetailsClickListener(MonitoringMessageHandler owner, String targetUser, String password)
	{
		this.owner = owner;
		this.targetUser = targetUser;
		this.password = password;
	}

	@Override
	public void onClick(View view)
	{
		MyDialog dialog = new MyDialog(this.owner.monitoring, "YES", R.style.MyDialog, this.owner.monitoring.getResources().getString(R.string.right), this.owner.monitoring.getResources().getString(R.string.right_details) + this.targetUser + this.owner.monitoring.getResources().getString(R.string.add_user_hint2), this.owner.monitoring.getResources().getString(R.string.cancel), this.owner.monitoring.getResources().getString(R.string.confirm), this.owner.monitoring.getResources().getString(R.string.control_pwd), new RightPasswordDialogListener(this, this.password));
		dialog.show();
	}
}
