/*
 * Opens ChangeFingerPrintActivity from the monitoring screen with a plain intent: no extras are
 * passed and no result is awaited.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.view.View;

class FingerPrintClickListener implements View.OnClickListener
{
	final BoxMonitoring monitoring;

	FingerPrintClickListener(BoxMonitoring monitoring)
	{
		this.monitoring = monitoring;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(this.monitoring, ChangeFingerPrintActivity.class);
		this.monitoring.startActivity(intent);
	}
}
