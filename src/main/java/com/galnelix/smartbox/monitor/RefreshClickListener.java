/*
 * Calls BoxMonitoring.startSwipeThread on each tap of the refresh control.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final BoxMonitoring monitor;

	RefreshClickListener(BoxMonitoring boxMonitoring) {
		this.monitor = boxMonitoring;
	}

	@Override
	public void onClick(View v) {
		monitor.startSwipeThread();

	}
}
