/*
 * Moves the usage pie chart back one month by decrementing the shared monthOffset of its
 * PieChartClickListener parent, with no lower bound. It clears cached chart data, computes the
 * month's first and last instant, shows them in statTitle and requests the usage notes for that
 * range.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class PreviousMonthClickListener implements View.OnClickListener {
	private final SimpleDateFormat format;
	final PieChartClickListener parent;

	PreviousMonthClickListener(PieChartClickListener pieChartClickListener,
                               SimpleDateFormat sdf) {
		this.parent = pieChartClickListener;
		this.format = sdf;
	}

	@Override
	public void onClick(View v) {
		// 上一个月
		if(HideService.networkType != 3) {
			BoxMonitoring.waitBar = new MyWaitbar(parent.monitor, 60);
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
			parent.monthOffset--;
			Calendar c1 = Calendar.getInstance();
			c1.add(Calendar.MONTH, parent.monthOffset);
			// Day 0 rolls back to the last day of the previous month; e.g. from offset 1 the
			// decrement gives 0, so c1 lands on the last day of last month at 23:59:59.999.
			c1.set(Calendar.DAY_OF_MONTH, 0);
			c1.set(Calendar.HOUR_OF_DAY, 23);
			c1.set(Calendar.MINUTE, 59);
			c1.set(Calendar.SECOND, 59);
			c1.set(Calendar.MILLISECOND, 999);
			String stopTime = format.format(c1.getTime());
			String timestamp = Long.toString(c1.getTimeInMillis());

			Calendar c = Calendar.getInstance();
			// The start is midnight on day 1 of month offset - 1, so both ends bracket the same
			// month.
			c.add(Calendar.MONTH, (parent.monthOffset-1));
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			String startTime = format.format(c.getTime());
			String startDateTime = Long.toString(c.getTimeInMillis());

			parent.monitor.statTitle.setText(startTime+"~"+stopTime);
			// 查询服务器，下载图表数据
			ServerApi.getUseNotes(HideService.userId, HideService.clientId, HideService.currentBoxNum, startDateTime, timestamp, BoxMonitoring.serviceHandler);
		} else {
			ToastUtil.showToast(parent.monitor, R.string.network_disconnect);
		}
	}
}
