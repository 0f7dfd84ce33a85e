/*
 * Re-requests lease info for the current box, with the reply sent to BoxMonitoring.serviceHandler.
 * As a Runnable it can be posted to a Handler.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

class RefreshRunnable implements Runnable
{
	final MonitoringMessageHandler owner;

	RefreshRunnable(MonitoringMessageHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		ServerApi.findLeaseInfo(HideService.currentBoxNum, BoxMonitoring.serviceHandler);
	}
}
