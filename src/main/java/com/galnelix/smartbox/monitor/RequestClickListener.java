/*
 * Handles the update-check button. When the monitoring screen's hasUpdate flag is set, it shows a
 * wait bar and requests version details, whose reply goes to BoxMonitoring.serviceHandler.
 * Otherwise it shows a one-button dialog with the already string, closed by DismissDialogListener.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;

class RequestClickListener implements View.OnClickListener
{
	final BoxMonitoring monitoring;

	RequestClickListener(BoxMonitoring monitoring)
	{
		this.monitoring = monitoring;
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			if(this.monitoring.hasUpdate)
			{
				BoxMonitoring.waitBar = new MyWaitbar(this.monitoring);
				ServerApi.getVersionMessage(HideService.currentBoxNum, BoxMonitoring.serviceHandler);
			}
			else
			{
				MyDialog dialog = new MyDialog(this.monitoring, R.style.MyDialog, this.monitoring.getResources().getString(R.string.already), "", this.monitoring.getResources().getString(R.string.confirm), new DismissDialogListener(this));
				dialog.show();
			}

		}
		catch(Exception e)
		{
			// Exceptions are only printed; if the request call throws, the wait bar may already be
			// showing.
			e.printStackTrace();
		}
	}

}
