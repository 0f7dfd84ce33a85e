/*
 * Clears isMainPage, titles the screen from userManageItem and shows the user-management page,
 * unless HideService.networkType is 3, which shows the shcs toast.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

class StatusClickListener implements View.OnClickListener {
	final BoxMonitoring monitor;

	StatusClickListener(BoxMonitoring boxMonitoring) {
		this.monitor = boxMonitoring;
	}

	@Override
	public void onClick(View v) {
		// 显示箱子用户管理
		if(HideService.networkType != 3) {
			BoxMonitoring.isMainPage = false;

			monitor.setTitleName(monitor.userManageItem);
			monitor.showUserManagePage();
		} else {
			ToastUtil.showToast(monitor, R.string.shcs);
		}
	}
}
