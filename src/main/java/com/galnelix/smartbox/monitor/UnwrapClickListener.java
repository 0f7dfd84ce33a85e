/*
 * Opens a selection dialog with a control_pwd input, built from the unwrap_details string and the
 * current box number. UnwrapDialogListener handles its buttons.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;

class UnwrapClickListener implements View.OnClickListener
{
	final BoxMonitoring monitoring;

	UnwrapClickListener(BoxMonitoring monitoring)
	{
		this.monitoring = monitoring;
	}

	@Override
	public void onClick(View view)
	{
		// This MyDialog form also takes the box number and a SelectionCallback, which reports
		// three radio buttons along with the input.
		MyDialog dialog = new MyDialog(this.monitoring, "YES", R.style.MyDialog, this.monitoring.getResources().getString(R.string.unwrap_details), "", HideService.currentBoxNum, this.monitoring.getResources().getString(R.string.cancel), this.monitoring.getResources().getString(R.string.confirm), this.monitoring.getResources().getString(R.string.control_pwd), new UnwrapDialogListener(this));
		dialog.show();
	}
}
