/*
 * Shows the change-box-name page, sets the static isSubPage flag and takes the title from the
 * layout passed in at construction.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;
import android.widget.RelativeLayout;

class ShowBoxClickListener implements View.OnClickListener {
	final BoxMonitoring monitor;
	private final RelativeLayout layout;

	ShowBoxClickListener(BoxMonitoring boxMonitoring, RelativeLayout layout) {
		this.monitor = boxMonitoring;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		monitor.showChangeBoxNamePage();
		BoxMonitoring.isSubPage = true;
		monitor.setTitleName(layout);
	}
}
