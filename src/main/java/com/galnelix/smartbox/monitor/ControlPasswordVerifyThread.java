/*
 * Checks the control password on a background thread and, if the server accepts the exchange, asks
 * for the current box to be cleaned. It fetches a salt for the latest user's login name and builds
 * a token from the password's MD5 hex and that salt. It then sends the token with the user, client
 * and box ids. Replies and failures are routed to the activity's handler22.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;

import org.json.JSONObject;

class ControlPasswordVerifyThread extends Thread {
    private final String password;

    ControlPasswordVerifyThread(ControlPasswordDialogListener listener, String password) {
        this.listener = listener;
        this.password = password;
    }

    final ControlPasswordDialogListener listener;

    @Override
    public void run() {
        try {
            //获取用户唯一标识
            String username = UserDao.getInstance(this.listener.activity).queryLatestUser().getLoginName();

            String escapeResult = ServerApi.requestPwdEncoder(username, HideService.getInstance());
            JSONObject jsonObj = new JSONObject(escapeResult);
            if (jsonObj.getString("type").equals("success")) {
                // data has the form userId@salt. The first field replaces HideService.userId and
                // the second is the salt, so "u1@s9" gives user "u1" and salt "s9".
                String otherSalt = jsonObj.getString("data").split("@")[1];
                HideService.userId = jsonObj.getString("data").split("@")[0];
                String saltValue = TimeTokenUtil.buildToken(TimeTokenUtil.md5Hex(this.password), otherSalt);

                ServerApi.userToCleanBox(HideService.userId, HideService.clientId, HideService.currentBoxNum, saltValue, this.listener.activity.handler22);
            } else {
                // A refusal is shown as the clean request's reply would be.
                this.listener.activity.handler22.obtainMessage(116, escapeResult).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed exchange ends the wait with the initialize-failed toast.
            this.listener.activity.handler22.obtainMessage(116, ServerApi.FAILED_REPLY).sendToTarget();
        }
    }
}
