/*
 * Opens the monthly usage pie chart: it clears cached chart data, requests usage notes from the
 * first day of the month chosen by monthOffset up to now, swaps the pie layout into childContainer
 * and wires the previous and next buttons, which share this listener's monthOffset.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class PieChartClickListener implements View.OnClickListener {
	final BoxMonitoring monitor;
	/**
	 * Month relative to now, starting at 1 for the current month; the previous and next listeners
	 * decrement and increment it, and it is kept between clicks.
	 */
	int monthOffset;

	PieChartClickListener(BoxMonitoring boxMonitoring) {
		this.monitor = boxMonitoring;
		monthOffset = 1;
	}

	@Override
	public void onClick(View v) {
		// 显示统计饼图
		if (HideService.networkType != 3) {
			if(BoxMonitoring.userCounts != null) {
				BoxMonitoring.userCounts.clear();
			}

			if(monitor.userNames != null) {
				monitor.userNames.clear();
			}

			if(BoxMonitoring.usageRecords != null) {
				BoxMonitoring.usageRecords = null;
			}

			BoxMonitoring.waitBar = new MyWaitbar(monitor, 30);
			// 下载图表数据，然后显示图表
			Calendar c = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// monthOffset - 1 turns the offset into a month shift; at the initial 1 the start is
			// midnight on the first day of the current month.
			c.add(Calendar.MONTH, (monthOffset - 1));
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			String startTime = sdf.format(c.getTime());
			// The end is today, so the title shows that month's first day to today; this string
			// also becomes the NextMonthClickListener's endTime.
			String stopTime = sdf.format(Long.valueOf(System.currentTimeMillis()));
			String startDateTime = Long.toString(c.getTimeInMillis());
			String timestamp = Long.toString(System.currentTimeMillis());
			ServerApi.getUseNotes(HideService.userId, HideService.clientId, HideService.currentBoxNum , startDateTime, timestamp, BoxMonitoring.serviceHandler);
			BoxMonitoring.isMainPage = false;

			monitor.childContainer.removeAllViews();
			View view = monitor.inflater.inflate(R.layout.activity_piechart, monitor.childContainer);

			monitor.initPieChart();

			monitor.statTitle = (TextView) view.findViewById(R.id.pie_calendar);
			Button previous = (Button) view.findViewById(R.id.last_month);
			Button nextMonth = (Button) view.findViewById(R.id.next_month);
			RelativeLayout pieBg = (RelativeLayout) view.findViewById(R.id.piechar_rl);

			// 依据主题设置背景、字体颜色
			monitor.skinUtil.setBackground(pieBg, "alarm_big_bg");
			monitor.skinUtil.setBackground(previous, "next_month");
			monitor.skinUtil.setBackground(nextMonth, "next_month");
			monitor.skinUtil.setBackground(monitor.statTitle, "date_time_bg");
			monitor.skinUtil.setTextColor(monitor.statTitle, "text_deep");

			monitor.statTitle.setText(startTime+"~"+stopTime);
			// The same SimpleDateFormat is handed to both month listeners so their titles use the
			// yyyy-MM-dd pattern.
			previous.setOnClickListener(new PreviousMonthClickListener(this, sdf));
			nextMonth.setOnClickListener(new NextMonthClickListener(this, sdf, stopTime));

			monitor.setTitleName(monitor.statisticsItem);
		} else {
			ToastUtil.showToast(monitor, R.string.network_disconnect);
		}
	}
}
