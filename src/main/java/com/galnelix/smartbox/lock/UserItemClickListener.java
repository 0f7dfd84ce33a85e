/*
 * Opens the delete popup for a tapped row in the box user list. A tap counts only when the
 * constructor's loginUserId equals the admin id HideService stores for the current box number. It
 * also counts only when the row's login name differs from that of the latest user in UserDao. The
 * row's id, name and position are read from its own text views and handed to a DeleteUserPopup2
 * that reports to handler12.
 */
package com.galnelix.smartbox.lock;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.monitor.DeleteUserPopup2;
import com.galnelix.smartbox.monitor.R;

class UserItemClickListener implements AdapterView.OnItemClickListener {

    final UserManageHandler handler;

    private final String loginUserId;

    UserItemClickListener(UserManageHandler handler, String loginUserId) {

        this.handler = handler;

        this.loginUserId = loginUserId;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {

        // UserManageHandler passes the latest stored user's id here, so popups open only when that
        // user is the admin of the current box; every other tap does nothing.
        if (loginUserId.equals(HideService.boxAdminIds
                .get(HideService.currentBoxNum))) {

            // 获取用户编号
            TextView loginName = (TextView) arg1
                    .findViewById(R.id.usermanager_number);

            // 获取用户姓名
            TextView userName = (TextView) arg1
                    .findViewById(R.id.usermanager_name);

            // 获取用户ID
            TextView userId = (TextView) arg1
                    .findViewById(R.id.usermanager_userId);

            // 非首个登录用户编号可删除
            if (!UserDao.getInstance(handler.activity).queryLatestUser()
                    .getLoginName().equals(loginName.getText().toString())) {

                handler.activity.userListView.setItemChecked(position, false);

                String id = userId.getText().toString();

                String names = userName.getText().toString();

                // pageState must still hold this position when the delete reply arrives, because
                // the 0x79 case removes userObjects.get(pageState). Rows keep the same order as
                // userObjects since the adapter is built on that list.
                handler.activity.pageState = position;

                System.out.println("********name>>>" + names + "///position"
                        + position);

                System.out.println("********userId>>>" + id);

                // 盒子用户管理popupwindow
                handler.activity.userAdapterHelper = new DeleteUserPopup2(handler.activity,
                        names, id, handler.activity.handler12);

                handler.activity.userAdapterHelper.showAtLocation(arg0,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }
}
