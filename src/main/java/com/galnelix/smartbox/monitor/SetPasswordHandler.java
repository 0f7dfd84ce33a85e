/*
 * Handles the set-password screen's server replies. For code 107, success fills
 * HideService.clientId if empty, creates a new wait bar and starts ServerApi.thirdPartyLogin with
 * the activity's login type and fb fields, replying to activity.handler. Code 105 is the login
 * reply. On success it stores the user through UserDao, writes login state to preferences, starts
 * HideService if needed, opens ChooseDevice, reports the network address and finishes. On failure
 * it toasts and logs out of any Facebook session.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.db.UserInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class SetPasswordHandler extends Handler {
    final SetPasswordActivity activity;
    SetPasswordHandler(SetPasswordActivity activity) {
        this.activity = activity;
    }
    public void handleMessage(Message msg) {
        try {
            if (activity.waitBar != null) {
                activity.waitBar.stopAnimation();
            }
            // msg.obj is parsed once for both codes; a reply that is not a JSON object is caught
            // by the outer catch.
            String resultJson = msg.obj.toString();
            JSONObject json = new JSONObject(resultJson);

            switch (msg.what) {
                case 105: //login resault
                    try {
                        // Every user key below is read with getString, so one missing key jumps to
                        // the inner catch before anything is stored or saved.
                        if (json.getString("type").equals("success")) {
                            JSONObject data = new JSONObject(json.getString("data"));
                            JSONObject user = new JSONObject(data.getString("user"));
                            UserInfo userInfo = new UserInfo();
                            String id = user.getString("id");
                            String loginName = user.getString("loginName");
                            String userName = user.getString("userName");
                            String loginPwd = user.getString("loginPwd");
                            String userFinger1 = user.getString("userFinger1");
                            String userFinger2 = user.getString("userFinger2");
                            String userFinger3 = user.getString("userFinger3");
                            String userPhone = user.getString("userPhone");
                            String userPhoto = user.getString("userPhoto");
                            String userListenDate = user.getString("userListenDate");
                            String userMail = user.getString("userMail");
                            String hasDisturb = user.getString("hasDistrub");
                            HideService.userId = id;//用户id
                            String lanPush = user.getString("lanPush");
                            // An empty lanPush keeps the current HideService.lanPushState.
                            if (!lanPush.equals("")) {
                                HideService.lanPushState = lanPush;
                            }
                            userInfo.setUserId(id);
                            userInfo.setLoginName(loginName);
                            userInfo.setUserName(userName);
                            userInfo.setExtra(loginPwd);
                            userInfo.setUserFinger1(userFinger1);
                            userInfo.setUserFinger2(userFinger2);
                            userInfo.setUserFinger3(userFinger3);
                            userInfo.setUserPhone(userPhone);
                            userInfo.setUserPhoto(userPhoto);
                            userInfo.setUserListenDate(userListenDate);
                            userInfo.setUserMail(userMail);
                            userInfo.setHasDisturb(hasDisturb);
                            UserDao.getInstance(activity).insertUser(userInfo);
                            // Records loginStatus "true", an empty loginName, the user id and the
                            // password value from the reply; commit writes them synchronously
                            // before the next steps.
                            activity.preferences.edit().putString("loginStatus", "true").putString("loginName", "").putString("userId", HideService.userId)
                                                                        .putString("MD5加密的密码", loginPwd).commit();
                            // fb profile values are saved only when both fbId and fbName are
                            // non-empty; fbImage and loginType are stored alongside without their
                            // own checks.
                            if (activity.fbId != null && !activity.fbId.equals("") && activity.fbName != null && !activity.fbName.equals("")) {
                                activity.preferences.edit().putString("fb_id", activity.fbId).putString("fb_name", activity.fbName).putString("fb_image", activity.fbImage)
                                        .putString("type", activity.loginType).commit();
                            }
                            // The running check uses the service class name as a string.
                            // StartServiceRunnable2 then starts the service on a new thread, with
                            // this handler's activity as context.
                            if (!HideService.isServiceRunning(activity, "com.galnelix.smartbox.service.HideService")) {
                                new Thread(new StartServiceRunnable2(this)).start();
                            }
                            Intent connectIntent = new Intent(activity, ChooseDevice.class);
                            activity.startActivity(connectIntent);
                            // The network address update is sent after ChooseDevice is started and
                            // before this activity finishes, and its reply goes to
                            // activity.handler.
                            ServerApi.updateNetworkIp(HideService.userId, HideService.networkAddress, activity.handler);
                            ToastUtil.showToast(activity, R.string.dlcg);//"成功"

                            activity.finish();
                        } else {
                            // Only the wrong-password message clears passwordInput; any other
                            // failure message shows login_failed.
                            if (json.getString("message").equals("用户密码错误")) {
                                ToastUtil.showToast(activity, R.string.yhmmcw);//"用户密码错误"
                                activity.passwordInput.setText("");
                            } else {
                                ToastUtil.showToast(activity, R.string.login_failed);//"登录失败"
                            }
                            // After any failed login, a current Facebook access token is logged
                            // out through LoginManager.
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();// 注销fb登录
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 107:
                    if (json.getString("type").equals("success")) {
                        // clientId falls back to the saved preference only when empty; with no
                        // saved value it stays "".
                        if (HideService.clientId.length() <= 0)
                            HideService.clientId = activity.preferences.getString("clientId", "");
                        // A new wait bar replaces the one stopped at the top of this method, so
                        // the login request has its own indicator.
                        activity.waitBar = new MyWaitbar(activity, 60);
                        ServerApi.thirdPartyLogin(activity.loginType, activity.fbId, HideService.clientId, "", activity.fbName, activity.fbImage, activity.handler);
                    } else {
                        // A failed password update shows szmmsb and does not start the login.
                        ToastUtil.showToast(activity, R.string.szmmsb);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
