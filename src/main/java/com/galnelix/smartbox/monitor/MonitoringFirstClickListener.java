/*
 * Switches the monitoring screen to its change-control-password sub-page. It sets the static
 * isSubPage flag first, then shows the page and sets the title from the given layout.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;
import android.widget.RelativeLayout;

class MonitoringFirstClickListener implements View.OnClickListener
{
	final BoxMonitoring monitoring;

	private final RelativeLayout layout;

	MonitoringFirstClickListener(BoxMonitoring monitoring, RelativeLayout layout)
	{
		this.monitoring = monitoring;
		this.layout = layout;
	}

	@Override
	public void onClick(View view)
	{
		BoxMonitoring.isSubPage = true;
		this.monitoring.showChangeControlPwdPage();
		this.monitoring.setTitleName(this.layout);
	}
}
