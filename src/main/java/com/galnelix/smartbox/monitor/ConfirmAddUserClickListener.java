/*
 * Handles the add-user form's confirm button: validates the typed name, rejects a user already on
 * the box, and otherwise asks the server about that login, with the reply posted to serviceHandler
 * under code 122.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

class ConfirmAddUserClickListener implements View.OnClickListener {
	final AddUserClickListener parent;

	ConfirmAddUserClickListener(AddUserClickListener addUserClickListener) {
		this.parent = addUserClickListener;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.cancelToast(parent.monitor);
		// 查询这个用户是否已存在

		if(HideService.networkType != 3) {
			parent.monitor.newUserName = parent.monitor.newUserEdit.getText().toString();//获取输入的用户名并把他缓存起来
			// 检查是否存在该用户，如果存在提示用户
			if(parent.monitor.newUserName == null || parent.monitor.newUserName.isEmpty()) {
				ToastUtil.showToast(parent.monitor, R.string.input_username);
			} else {
				// The local duplicate check runs first, so a name already on the box never reaches
				// the server.
				if(BoxMonitoring.isExistingUserStatic(parent.monitor, parent.monitor.newUserName)) {
					ToastUtil.showToast(parent.monitor, R.string.user_already);
				} else {
					ServerApi.findBoxUsersByLogin(HideService.userId, HideService.clientId, parent.monitor.newUserName, BoxMonitoring.serviceHandler, 122);
					// The wait bar is created after the request is issued and stored in the static
					// BoxMonitoring.waitBar, where other code can reach it.
					BoxMonitoring.waitBar = new MyWaitbar(parent.monitor, 60);
				}
			}
		} else {
			ToastUtil.showToast(parent.monitor, R.string.network_disconnect);
		}
	}
}
