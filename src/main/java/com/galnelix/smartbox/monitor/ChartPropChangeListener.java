/*
 * Forwards each ChartData it receives to BoxMonitoring.serviceHandler as a message with what 130
 * and the data in obj, so it is processed on the looper that handler belongs to.
 */
package com.galnelix.smartbox.monitor;

import android.os.Message;

import com.galnelix.smartbox.chart.ChartData;
import com.galnelix.smartbox.chart.ChartDataCallback;

class ChartPropChangeListener implements ChartDataCallback {
	final BoxMonitoring monitor;

	ChartPropChangeListener(BoxMonitoring boxMonitoring) {
		this.monitor = boxMonitoring;
	}

	@Override
	public void onChartData(ChartData data) {
		Message msg = new Message();
		msg.obj = data;
		msg.what = 130;
		BoxMonitoring.serviceHandler.sendMessage(msg);
	}
}
