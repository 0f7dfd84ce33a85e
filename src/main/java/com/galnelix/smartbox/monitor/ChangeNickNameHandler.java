/*
 * Handles the server reply to a nickname change for messages whose what is 108. A success reply
 * whose data mentions user_id renames the latest local user, sets HideService.isScanning, shows
 * R.string.xgcg and finishes the activity. Otherwise it shows the logged-out notice for that
 * specific message, or R.string.xgsb.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.db.UserInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class ChangeNickNameHandler extends Handler {
    private final ChangeNickNameActivity activity;

    ChangeNickNameHandler(ChangeNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (activity.waitBar != null) {
                activity.waitBar.stopAnimation();
            }
            String result = msg.obj.toString();
            JSONObject jsonObject = new JSONObject(result);
            int type = msg.what;
            if (type == 108) {
                // Both conditions must hold: a success type whose data lacks user_id takes the
                // failure branch.
                if (jsonObject.getString("type").equals("success")
                        && jsonObject.getString("data").contains("user_id")) {
                    // 修改本地用户信息
                    String userName = UserDao.getInstance(activity).queryLatestUser().getLoginName();
                    // The new UserInfo carries only the nickname. updateUser is keyed by the login
                    // name, which is read from the latest stored user before the update.
                    UserInfo user = new UserInfo();
                    user.setUserName(activity.nickName);
                    UserDao.getInstance(activity).updateUser(userName, user);
                    HideService.isScanning =  true;
                    ToastUtil.showToast(activity, R.string.xgcg);
                    activity.finish();
                } else {
                    // getString throws JSONException when message is missing; the outer catch
                    // swallows it and no toast appears.
                    if (jsonObject.getString("message").equals("用户已注销")) {
                        ToastUtil.showUserLoggedOut(activity);
                    } else {
                        ToastUtil.showToast(activity, R.string.xgsb);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
