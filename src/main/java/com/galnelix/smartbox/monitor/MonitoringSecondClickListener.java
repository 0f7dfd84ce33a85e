/*
 * Switches the monitoring screen to its map sub-page. It marks BoxMonitoring.isSubPage before
 * showing the page and setting the title from the given layout.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;
import android.widget.RelativeLayout;

class MonitoringSecondClickListener implements View.OnClickListener
{
	final BoxMonitoring monitoring;
	private final RelativeLayout layout;

	MonitoringSecondClickListener(BoxMonitoring monitoring, RelativeLayout layout)
	{
		this.monitoring = monitoring;
		this.layout = layout;
	}

	@Override
	public void onClick(View view)
	{
		BoxMonitoring.isSubPage = true;
		this.monitoring.showMapPage();
		this.monitoring.setTitleName(this.layout);
	}
}
