package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.util.TimeTokenUtil;

import org.json.JSONObject;

class DeleteUserThread extends Thread {
    final DeleteUserDialogListener dialogListener;
    private final String password;

    DeleteUserThread(DeleteUserDialogListener dialogListener, String str) {
        this.dialogListener = dialogListener;
        this.password = str;
    }

    // Fetches a fresh salt for the user, then sends the hashed control password with the request
    @Override
    public void run() {
        try {
            // Blocking server call; this is why it runs on its own thread.
            JSONObject registObj = new JSONObject(ServerApi.requestPwdEncoder(UserDao.getInstance(this.dialogListener.popup.activity).queryLatestUser().getLoginName(), HideService.getInstance()));
            if (registObj.getString("type").equals("success")) {
                // Data has the form "userId@salt". Without '@' the index throws, and the catch
                // below reports a failed request.
                String salt = registObj.getString("data").split("@")[1];
                HideService.userId = registObj.getString("data").split("@")[0];
                String Mobile_Token = TimeTokenUtil.buildToken(TimeTokenUtil.md5Hex(this.password), salt);
                // Sends HideService.clientId along with the token. The reply goes to
                // BoxMonitoring.serviceHandler.
                ServerApi.removeUserFromDevice(HideService.userId, HideService.clientId, HideService.currentBoxNum, this.dialogListener.popup.userCode, Mobile_Token, BoxMonitoring.serviceHandler);
            } else {
                BoxMonitoring.serviceHandler.obtainMessage(121, registObj.toString()).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            BoxMonitoring.serviceHandler.obtainMessage(121, ServerApi.FAILED_REPLY).sendToTarget();
        }
    }
}
