/*
 * Background thread that verifies the control password before removing a user. It fetches a token
 * for the latest stored user's login name and builds a time token from the MD5 of the typed
 * password. It then asks ServerApi to remove the user from the current box, giving it the popup's
 * handler. Server rejection or any exception is reported to that handler as message 121.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;

import org.json.JSONObject;

class PasswordVerifyThread2 extends Thread {
    final DeleteUserDialogCallback callback;
    private final String password;

    @Override
    public void run() {
        try {
            String loginName = UserDao.getInstance(callback.popup.activity).queryLatestUser()
                .getLoginName();
            String response = ServerApi.requestPwdEncoder(loginName, HideService.getInstance());
            JSONObject jsonObject = new JSONObject(response);
            String type = jsonObject.getString("type");
            if (type.equals("success")) {
                String data = jsonObject.getString("data");
                // The data is split at "@". For example "42@abc" sets the user id to "42" and the
                // token to "abc". Data with no "@" throws here and is reported as a failure.
                String token = data.split("@")[1];
                HideService.userId = data.split("@")[0];
                // The password is hashed with TimeTokenUtil's own md5Hex before being combined
                // with the server token.
                String encryptedPassword = TimeTokenUtil.buildToken(TimeTokenUtil.md5Hex(password), token);
                ServerApi.removeUserFromDevice(HideService.userId, HideService.clientId, HideService.currentBoxNum, 
                		callback.popup.deviceId, encryptedPassword, callback.popup.handler);
            } else {
                // A non-success reply is sent to the handler unchanged, with code 121.
                callback.popup.handler.obtainMessage(121, response).sendToTarget();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Every exception, including network and parse errors, sends ServerApi.FAILED_REPLY
            // with the same code 121.
            callback.popup.handler.obtainMessage(121, ServerApi.FAILED_REPLY).sendToTarget();
        }
    }

    PasswordVerifyThread2(DeleteUserDialogCallback deleteUserDialogCallback, String s) {
        super();
        callback = deleteUserDialogCallback;
        password = s;
    }
}
