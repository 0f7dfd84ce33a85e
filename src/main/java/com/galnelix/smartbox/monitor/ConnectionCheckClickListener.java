/*
 * On tap, checks the current box before asking the server for lease info. A stored network state
 * of "2" or a positive HideService.leaseRunning each stop the request and show a toast instead.
 * Otherwise findLeaseInfo is sent and its reply goes to BoxMonitoring.serviceHandler.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

class ConnectionCheckClickListener implements View.OnClickListener
{
	final BoxMonitoring monitoring;

	ConnectionCheckClickListener(BoxMonitoring monitoring)
	{
		this.monitoring = monitoring;
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			BoxDao boxDao = new BoxDao(this.monitoring);
			// When no record exists for the box, the network-state test is skipped and the lease
			// check decides the outcome.
			if(boxDao.queryBoxByNum(HideService.currentBoxNum) != null
					&& "2".equals(boxDao.queryBoxByNum(HideService.currentBoxNum).getNetworkState()))
			{
				ToastUtil.show(this.monitoring, R.string.wldk);
			}
			else if(HideService.leaseRunning > 0)
			{
				ToastUtil.show(this.monitoring, R.string.gzwdq);
			}
			else
			{
				ServerApi.findLeaseInfo(HideService.currentBoxNum, BoxMonitoring.serviceHandler);
			}
		}
		catch(Exception e)
		{
			// Exceptions are only printed, so a failing tap gives no visible feedback.
			e.printStackTrace();
		}

	}
}
