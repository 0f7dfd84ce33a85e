/*
 * Click handler for the user search on the transfer screen. It hides the keyboard and, unless
 * networkType is 3, stores the typed login in activity.text and looks it up with
 * ServerApi.findBoxUsersByLogin. The reply goes to handler57 as what 158.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

/*
 * This class is used for TransferBoxDetailsActivity
 */
class TransferInputClickListener implements View.OnClickListener {
	final TransferBoxDetailsActivity activity;

	TransferInputClickListener(TransferBoxDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.hideKeyboard(activity);
		if(HideService.networkType == 3){
			ToastUtil.showToast(activity, R.string.network_disconnect);
		} else {
			activity.text = activity.newUserEdit.getText().toString();
			if (activity.text != null && !activity.text.isEmpty()) {
				ServerApi.findBoxUsersByLogin(HideService.userId, HideService.clientId, activity.text,
						activity.handler57, 158);
				// Created after the request is queued and stopped by the handler; an empty entry
				// only shows input_username.
				activity.waitbar = new MyWaitbar(activity,60);
			} else
				ToastUtil.showToast(activity, R.string.input_username);
		}
	}
}
