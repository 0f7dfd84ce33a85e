/*
 * Moves the usage pie chart forward one month, sharing monthOffset with its PieChartClickListener
 * parent, where 1 means the current month. It clears the cached chart data, computes the month's
 * bounds, updates statTitle and requests the usage notes for that range from the server.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class NextMonthClickListener implements View.OnClickListener {
	private final String m_endTime;
	private final SimpleDateFormat format;
	final PieChartClickListener parent;

	NextMonthClickListener(PieChartClickListener pieChartClickListener,
                           SimpleDateFormat sdf, String endTime) {
		this.parent = pieChartClickListener;
		this.format = sdf;
		this.m_endTime = endTime;
	}

	@Override
	public void onClick(View v) {
		// 下一个月
		if(HideService.networkType != 3) {
			// No month after the current one: at offset 1 the toast is shown and nothing changes.
			if(parent.monthOffset >= 1) {
				ToastUtil.showToast(parent.monitor, R.string.chart_DATA);
				return;
			}
			if(BoxMonitoring.userCounts != null) {
				BoxMonitoring.userCounts.clear();
			}

			if(parent.monitor.userNames != null) {
				parent.monitor.userNames.clear();
			}

			if(BoxMonitoring.usageRecords != null) {
				BoxMonitoring.usageRecords = null;
			}
			// 下载图表数据，然后显示图表
			parent.monthOffset++;
			Calendar c1 = Calendar.getInstance();
			c1.add(Calendar.MONTH, parent.monthOffset);
			// With a lenient Calendar, day 0 rolls back to the last day of the previous month;
			// e.g. offset 0 gives the last day of last month at 23:59:59.999, closing the month
			// that c below opens.
			c1.set(Calendar.DAY_OF_MONTH, 0);
			c1.set(Calendar.HOUR_OF_DAY, 23);
			c1.set(Calendar.MINUTE, 59);
			c1.set(Calendar.SECOND, 59);
			c1.set(Calendar.MILLISECOND, 999);
			String stopTime = format.format(c1.getTime());
			String timestamp = Long.toString(c1.getTimeInMillis());

			Calendar c = Calendar.getInstance();
			c.add(Calendar.MONTH, (parent.monthOffset-1));
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			String startTime = format.format(c.getTime());
			String startDateTime = Long.toString(c.getTimeInMillis());

			BoxMonitoring.waitBar = new MyWaitbar(parent.monitor, 60);
			if(parent.monthOffset == 1) {
				// 当前月份以当前时间为结束时间
				parent.monitor.statTitle.setText(startTime+"~"+m_endTime);
				// The current month ends now rather than at its last day, so the end passed is the
				// current time and the title uses the endTime the parent formatted when the chart
				// opened.
				timestamp = Long.toString(System.currentTimeMillis());
				ServerApi.getUseNotes(HideService.userId, HideService.clientId, HideService.currentBoxNum, startDateTime, timestamp, BoxMonitoring.serviceHandler);
			} else {
				parent.monitor.statTitle.setText(startTime+"~"+stopTime);
				ServerApi.getUseNotes(HideService.userId, HideService.clientId, HideService.currentBoxNum, startDateTime, timestamp, BoxMonitoring.serviceHandler);
			}
		} else {
			ToastUtil.showToast(parent.monitor, R.string.network_disconnect);
		}
	}
}
