package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

class QueryClickListener implements View.OnClickListener {
	final BoxMonitoring monitor;

	QueryClickListener(BoxMonitoring boxMonitoring) {
		this.monitor = boxMonitoring;
	}

	@Override
	public void onClick(View v) {
		// 查询选择时间段内特定的类型的开锁、告警记录
		if(HideService.networkType != 3) {
			// The wait bar opens before either request is sent.
			BoxMonitoring.waitBar = new MyWaitbar(monitor, 60);
			// showsUseLog picks the record kind; the range is startDateTime to timestamp as set by
			// the date listeners, both in epoch milliseconds.
			if(BoxMonitoring.showsUseLog) { // 显示开锁记录
				ServerApi.getUseInfoUrl(HideService.userId, HideService.clientId, HideService.currentBoxNum,
						monitor.startDateTime, monitor.timestamp, BoxMonitoring.serviceHandler);
			} else { // 显示告警记录
				ServerApi.getAlertInfoUrl(HideService.userId, HideService.clientId, HideService.currentBoxNum,
						monitor.startDateTime, monitor.timestamp, BoxMonitoring.serviceHandler);
			}
		} else {
			ToastUtil.showToast(monitor, R.string.shcs);
		}
	}
}
