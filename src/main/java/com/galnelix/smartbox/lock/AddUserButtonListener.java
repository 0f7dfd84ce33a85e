/*
 * Handles the add-user button on UserManageActivity. After hiding the keyboard it stops with a
 * toast in three cases: HideService.networkType is 3, the typed login is empty, or
 * containsUserName already finds that login. Otherwise it starts ServerApi.findBoxUsersByLogin
 * with replies going to activity.handler12 and shows a MyWaitbar while the lookup runs. The reply
 * code 122 equals 0x7a, the case UserManageHandler uses to show a looked-up user.
 */
package com.galnelix.smartbox.lock;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.R;

class AddUserButtonListener implements View.OnClickListener {

    final UserManageActivity activity;

    AddUserButtonListener(UserManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {

        // 隐藏软键盘
        ToastUtil.hideKeyboard(activity);

        // 当前无网络
        if (HideService.networkType == 3) {
            // The network check comes first, so the input box is not read at all while networkType
            // is 3.
            ToastUtil.showToast(activity, R.string.network_disconnect);
        } else {

            // 获取用户输入的用户名
            activity.newUserName = activity.newUserEt.getText().toString();

            if (activity.newUserName == null || activity.newUserName.isEmpty()) {

                ToastUtil.showToast(activity, R.string.input_username);

            } else {

                // 判断用户是否已经是盒子用户
                if (activity.containsUserName(activity.newUserName)) {

                    ToastUtil.showToast(activity, R.string.user_already);

                } else {

                    // 查询是否为盒子用户
                    ServerApi
                            .findBoxUsersByLogin(HideService.userId, HideService.clientId,
                                    activity.newUserName, activity.handler12,
                                    122);

                    // 启动进度条，加载进度
                    activity.waitBar = new MyWaitbar(activity, 60);
                }
            }
        }

    }

}
