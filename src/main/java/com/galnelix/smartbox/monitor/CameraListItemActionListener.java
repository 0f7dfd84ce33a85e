/*
 * Handles the long-press menu on the camera list, where action 0 deletes the camera at the tapped
 * position. Deletion is allowed only when the latest stored user's id equals the admin id
 * HideService keeps for the current box. It then starts DeleteDeviceThread with the row's id and
 * serial, and records the position in activity.index for the delete reply handler to remove.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;
import android.widget.Toast;

import com.videogo.openapi.EZOpenSDK;
import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.model.CameraInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.PopupMenuHelper;

//屏幕长按监听回调
class CameraListItemActionListener implements PopupMenuHelper.ListItemActionListener {
    CameraListItemActionListener(CameraListActivity activity) {
        this.activity = activity;
    }

    final CameraListActivity activity;

    @Override
    public boolean onItemLongPress(View anchor, View item, int position) {
        // Returns true for every position and does no other work.
        return true;
    }

    @Override
    public void onItemAction(View moreFunc, int position, int action) {
        switch (action) {
            case 0:
                //长按删除
                activity.lastKey = UserDao.getInstance(activity).queryLatestUser().getUserId();
                // A null user id fails this check and shows the no-permission toast.
                if (activity.lastKey != null && activity.lastKey.equals(HideService.boxAdminIds.get(HideService.currentBoxNum))) {
                    //删除锁绑定的摄像机信息
                    String deviceSerial = ((CameraInfo) activity.cameras.get(position)).getDeviceSerial();
                    String id = ((CameraInfo) activity.cameras.get(position)).getId();

                    EZOpenSDK sdk = EZOpenSDK.getInstance();

                    new DeleteDeviceThread(this, id, sdk, deviceSerial).start();

                    activity.index = position;

                } else {
                    Toast.makeText(activity, "您没有该权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
