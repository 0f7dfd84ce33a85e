/*
 * Starts a firmware update for the current box from the monitoring screen. A tap shows a toast and
 * stops when the stored network state is "2" or when the displayed current and new version texts
 * match. Otherwise it shows a wait bar and asks the server to update the box to newBoxVersion. It
 * then opens one of two update activities with request code 1.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.view.View;

import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

class HardwareUpdateClickListener implements View.OnClickListener
{
	final MonitoringMessageHandler owner;

	HardwareUpdateClickListener(MonitoringMessageHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		String currentVersion = this.owner.monitoring.currentVersionText.getText().toString();
		String newVersion = this.owner.monitoring.newVersionText.getText().toString();
		if((new BoxDao(this.owner.monitoring)).queryBoxByNum(HideService.currentBoxNum).getNetworkState().equals("2"))
		{
			ToastUtil.show(this.owner.monitoring, R.string.device_network_break);
		}
		else if(currentVersion.equals(newVersion))
		{
			ToastUtil.show(this.owner.monitoring, R.string.already);
		}
		else
		{
			BoxMonitoring.waitBar = new MyWaitbar(this.owner.monitoring);
			ServerApi.updateWifiBox(HideService.currentBoxNum, this.owner.monitoring.newBoxVersion, HideService.userId, BoxMonitoring.serviceHandler);
			// The box version is parsed as an integer: "8" opens HardwareUpdateLowActivity, while
			// "9" or above opens HardwareUpdateActivity. The update request has already been sent
			// by this point.
			int hardwareVersion = Integer.valueOf(HideService.currentRecord.getBoxVersion()).intValue();
			Intent intent;
			if(hardwareVersion < 9)
			{
				intent = new Intent(this.owner.monitoring, HardwareUpdateLowActivity.class);
				this.owner.monitoring.startActivityForResult(intent, 1);
			}
			else
			{
				intent = new Intent(this.owner.monitoring, HardwareUpdateActivity.class);
				this.owner.monitoring.startActivityForResult(intent, 1);
			}
		}
	}

}
