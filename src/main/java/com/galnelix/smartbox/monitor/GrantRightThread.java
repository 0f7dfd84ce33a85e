/*
 * Background step of granting rights to another user of the box. It asks
 * ServerApi.requestPwdEncoder about the latest local user's login name. On a success reply it
 * stores the userId half in HideService. It then calls transferBox with the current box, that
 * userId, the popup's userCode and a token built from the MD5 hex of the password and the salt.
 * Any non-success reply or exception goes to BoxMonitoring.serviceHandler as message 157.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.util.TimeTokenUtil;

import org.json.JSONObject;

class GrantRightThread extends Thread {
    final GrantRightDialogListener dialogListener;
    private final String password;

    GrantRightThread(GrantRightDialogListener dialogListener, String str) {
        this.dialogListener = dialogListener;
        this.password = str;
    }

    // Fetches a fresh salt for the user, then sends the hashed control password with the request
    @Override
    public void run() {
        try {
            // requestPwdEncoder returns its reply directly, which is why this work runs on its own
            // thread.
            JSONObject registObj = new JSONObject(ServerApi.requestPwdEncoder(UserDao.getInstance(this.dialogListener.popup.activity).queryLatestUser().getLoginName(), HideService.getInstance()));
            if (registObj.getString("type").equals("success")) {
                String md5Password = TimeTokenUtil.md5Hex(this.password);
                // Data has the form "userId@salt". Without '@' the index throws, and the catch
                // below reports a failed request.
                String salt = registObj.getString("data").split("@")[1];
                // HideService.userId is overwritten before transferBox reads it.
                HideService.userId = registObj.getString("data").split("@")[0];
                ServerApi.transferBox(HideService.currentBoxNum, HideService.userId, this.dialogListener.popup.userCode, TimeTokenUtil.buildToken(md5Password, salt), BoxMonitoring.serviceHandler);
            } else {
                // A non-success reply is forwarded whole as text.
                BoxMonitoring.serviceHandler.obtainMessage(157, registObj.toString()).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // FAILED_REPLY gives failures such as data without '@' the same 157 message as a
            // server refusal.
            BoxMonitoring.serviceHandler.obtainMessage(157, ServerApi.FAILED_REPLY).sendToTarget();
        }
    }
}
