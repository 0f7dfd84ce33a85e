/*
 * Changes the box control password in two server calls, run off the main thread. It first requests
 * the encoder reply for the latest stored user's login name. Only if that reply's type is success
 * does it call updateBoxControlPwd with the MD5 hex of the new password and activity.handler52.
 * Failures reach handler52 as code 114, carrying either the server's reply or
 * ServerApi.FAILED_REPLY after an exception.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;
import com.galnelix.smartbox.db.UserDao;

import org.json.JSONObject;

class ControlPwdUpdateThread extends Thread {
    final ReviseControlPwdActivity activity;
    private final String password;
    ControlPwdUpdateThread(ReviseControlPwdActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    public void run() {
        try {
            String result = ServerApi.requestPwdEncoder(UserDao.getInstance(activity).queryLatestUser().getLoginName(),HideService.getInstance());
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("type").equals("success")) {
                // The user id is the text before the first "@" in data; data with no "@" is taken
                // whole.
                HideService.userId = jsonObject.getString("data").split("@")[0];
                ServerApi.updateBoxControlPwd(UserDao.getInstance(activity).queryLatestUser().getUserId(), HideService.clientId,
                        activity.boxNumber,"", TimeTokenUtil.md5Hex(password), activity.handler52);
            } else {
                activity.handler52.obtainMessage(114, result).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler52.obtainMessage(114, ServerApi.FAILED_REPLY).sendToTarget();
        }
        }
}
