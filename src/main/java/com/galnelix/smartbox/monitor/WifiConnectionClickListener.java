/*
 * Opens ConnectionWifiActivity to change the current box's Wi-Fi. It first sets the static
 * isSubPage and isChangingBoxWifi flags, then passes a TYPE extra chosen from the box number.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.view.View;

import com.galnelix.smartbox.service.HideService;

class WifiConnectionClickListener implements View.OnClickListener
{
	final BoxMonitoring monitoring;

	WifiConnectionClickListener(BoxMonitoring monitoring)
	{
		this.monitoring = monitoring;
	}

	@Override
	public void onClick(View view)
	{
		BoxMonitoring.isSubPage = true;
		HideService.isChangingBoxWifi = true;
		Intent intent = new Intent(this.monitoring, ConnectionWifiActivity.class);
		// TYPE is "2" only when the number contains WF02 or WF03 but not WF01. So "WF02..." gives
		// "2", while "WF01..." or a number containing none of these gives "1".
		if(HideService.currentBoxNum.contains("WF01"))
		{
			intent.putExtra("TYPE", "1");
		}
		else if(!HideService.currentBoxNum.contains("WF02") && !HideService.currentBoxNum.contains("WF03"))
		{
			intent.putExtra("TYPE", "1");
		}
		else
		{
			intent.putExtra("TYPE", "2");
		}

		this.monitoring.startActivity(intent);
	}
}
