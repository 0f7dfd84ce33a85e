/*
 * Opens the add-user form for the current box after checking the connection and the user limits,
 * then hands the form's button to ConfirmAddUserClickListener. That listener reads the monitor
 * fields set here, such as newUserEdit, so all state lives on the shared BoxMonitoring activity.
 */
package com.galnelix.smartbox.monitor;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

class AddUserClickListener implements View.OnClickListener {
	final BoxMonitoring monitor;

	AddUserClickListener(BoxMonitoring boxMonitoring) {
		this.monitor = boxMonitoring;
	}

	@Override
	public void onClick(View v) {
		// 添加箱子授权用户
		if(HideService.networkType != 3) {
			// 检测是否已经添加到最多可以支持的用户，已经添加则提示用户
			int boxCountLimit = 10;
			// Ten or more entries in userArray block the form; e.g. a box with 10 users shows the
			// user_number_max toast and returns before any view is touched.
			if(monitor.userArray.length() >= boxCountLimit) {
				ToastUtil.showToast(monitor, R.string.user_number_max);
				return;
			}
			// Boxes whose number contains "WF" get a tighter cap: three or more recordObjects
			// already stop here.
			if(HideService.currentBoxNum.contains("WF")) {
				if(monitor.recordObjects.size() > 2) {
					ToastUtil.showToast(monitor, R.string.bggzd);
					return;
				}
			}

			monitor.childContainer.removeAllViews();
			monitor.inflater = LayoutInflater.from(monitor);
			// Inflating with a root attaches the layout to childContainer and returns that
			// container, so the findViewById calls below search the freshly added form.
			View view = monitor.inflater.inflate(R.layout.add_new_user, monitor.childContainer);

			RelativeLayout item_rl =(RelativeLayout) view.findViewById(R.id.add_new_user_rl);
			TextView userName_tv = (TextView) view.findViewById(R.id.add_NewUser_hint_tv);
			RelativeLayout addLocation = (RelativeLayout) view.findViewById(R.id.add_NewUser_rlt);
			RelativeLayout userInfoLayout =(RelativeLayout) view.findViewById(R.id.add_NewUser_Info);
			userInfoLayout.setVisibility(View.GONE);
			addLocation.setVisibility(View.VISIBLE);
			monitor.newUserEdit = (EditText) view.findViewById(R.id.add_NewUser_et);
			monitor.addUserButton = (Button) view.findViewById(R.id.add_NewUser_btn);
			monitor.skinUtil.setBackground(item_rl, "alarm_big_bg");
			monitor.skinUtil.setBackground(addLocation, "input_selected");
			monitor.skinUtil.setBackground(monitor.addUserButton, "button_selector_blue");
			monitor.skinUtil.setTextColor(userName_tv, "edittext_light");
			monitor.skinUtil.setTextColor(monitor.newUserEdit, "edittext_deep");

			// 查询服务器看该用户是否存在
			monitor.addUserButton.setOnClickListener(new ConfirmAddUserClickListener(this));
		} else {
			ToastUtil.showToast(monitor, R.string.network_disconnect);
		}
	}
}
