/*
 * Changes a box's control password from a background thread in two server calls. requestPwdEncoder
 * is called with the latest user's login name. On a "success" reply, "data" is split on "@": the
 * first part becomes HideService.userId, and the second is combined by buildToken with the MD5 of
 * the old password. That token and the MD5 of the new password then go to updateBoxControlPwd,
 * whose reply goes to BoxMonitoring.serviceHandler. A non-success reply is forwarded unchanged as
 * message 114.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;

import org.json.JSONObject;

class ChangePasswordThread extends Thread {

    final ChangePasswordClickListener parent;
    private final String oldPassword;
    private final String newPassword;

    ChangePasswordThread(ChangePasswordClickListener parent, String oldPwd, String newPwd) {
        this.parent = parent;
        this.oldPassword = oldPwd;
        this.newPassword = newPwd;
    }

    @Override
    public void run() {
        try {
            String str = ServerApi.requestPwdEncoder(UserDao.getInstance(
                    parent.monitoring).queryLatestUser().getLoginName(),
                    HideService.getInstance());
            JSONObject jsonParam = new JSONObject(str);
            if (jsonParam.getString("type").equals("success")) {
                String pwd = TimeTokenUtil.md5Hex(oldPassword);
                String token = TimeTokenUtil.buildToken(
                        pwd,
                        jsonParam.getString("data").split("@")[1]);
                HideService.userId = jsonParam
                        .getString("data").split("@")[0];
                // The user id sent here comes from UserDao, not from the HideService.userId that
                // was just set.
                ServerApi.updateBoxControlPwd(UserDao.getInstance(
                        parent.monitoring).queryLatestUser().getUserId(),
                        HideService.clientId,
                        HideService.currentBoxNum,
                        token,
                        TimeTokenUtil.md5Hex(newPassword),
                        BoxMonitoring.serviceHandler);
            } else {
                BoxMonitoring.serviceHandler.obtainMessage(114, str).sendToTarget();
            }
        } catch (Exception e) {
            // A data value without "@" also ends up here, because index 1 is out of range, so the
            // handler gets FAILED_REPLY under 114.
            e.printStackTrace();
            BoxMonitoring.serviceHandler.obtainMessage(114, ServerApi.FAILED_REPLY).sendToTarget();
        }

    }

}
