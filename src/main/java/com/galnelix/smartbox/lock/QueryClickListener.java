/*
 * On click, requests use records or alarm records for the current box over the chosen date range,
 * depending on activity.type, and opens a wait bar for the reply.
 */
package com.galnelix.smartbox.lock;

import android.view.View;

import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

class QueryClickListener implements View.OnClickListener {
	final UseHistoryActivity activity;

	QueryClickListener(UseHistoryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// When networkType is 3, the query is blocked with a toast and no request is sent.
		// Otherwise startDateParam and timestamp are sent as the range.
		if(HideService.networkType==3){
			ToastUtil.showToast(activity, R.string.shcs);
		}else
		if (activity.type.equals("use")) {
			ServerApi.getUseInfoUrl(HideService.userId, HideService.clientId,
					HideService.currentBoxNum, activity.startDateParam, activity.timestamp,
					activity.handler11);
			activity.waitBar = new MyWaitbar(activity, 60);
		} else {
			ServerApi.getAlertInfoUrl(HideService.userId, HideService.clientId,
					HideService.currentBoxNum,  activity.startDateParam, activity.timestamp, activity.handler11);
			activity.waitBar = new MyWaitbar(activity, 60);
		}
	}
}
