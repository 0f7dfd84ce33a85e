/*
 * Switches the monitoring screen to its add-user sub-page. It sets the static isSubPage flag,
 * shows the page, then sets the title from the given layout.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;
import android.widget.RelativeLayout;

class MonitoringThirdClickListener implements View.OnClickListener
{
	final BoxMonitoring monitoring;

	private final RelativeLayout layout;

	MonitoringThirdClickListener(BoxMonitoring monitoring, RelativeLayout layout)
	{
		this.monitoring = monitoring;
		this.layout = layout;
	}

	@Override
	public void onClick(View view)
	{
		BoxMonitoring.isSubPage = true;
		this.monitoring.showAddUserPage();
		this.monitoring.setTitleName(this.layout);
	}
}
