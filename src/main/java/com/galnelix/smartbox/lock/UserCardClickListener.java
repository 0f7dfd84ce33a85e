/*
 * Opens the remark editor for a tapped lock card. The item position indexes activity.userInfos,
 * whose remark name and card id seed an UpdateRemarkPopupWindow that reports to
 * activity.handler12. The popup is shown at the bottom centre over the list.
 */
package com.galnelix.smartbox.lock;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.galnelix.smartbox.monitor.UpdateRemarkPopupWindow;

class UserCardClickListener implements AdapterView.OnItemClickListener {

    final UserManageActivity activity;

    UserCardClickListener(UserManageActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {

        // 锁卡备注修改管理Popup
        activity.userHelper = new UpdateRemarkPopupWindow(activity,
                activity.userInfos.get(position).getRemarkName(),
                activity.userInfos.get(position).getCardId(),
                activity.handler12);

        activity.userHelper.showAtLocation(arg0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

}
