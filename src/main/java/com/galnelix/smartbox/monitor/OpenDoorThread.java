/*
 * Sends a door command from a background thread after getting a fresh token. requestPwdEncoder is
 * called with the latest user's login name, and its "data" is split on "@". The first part
 * replaces HideService.userId, and the second is combined by buildToken with the MD5 of
 * monitoring.controlPassword. boxControl then sends that token and monitoring.openDoorCommand for
 * the current box, with the reply going to serviceHandler.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;

import org.json.JSONObject;

class OpenDoorThread extends Thread {

    final OpenDoorDialogCallback parent;

    OpenDoorThread(OpenDoorDialogCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            String str = ServerApi.requestPwdEncoder(UserDao.getInstance(parent.parent.monitoring).queryLatestUser()
                    .getLoginName(), HideService.getInstance());
            JSONObject jsonParam = new JSONObject(str);
            if (jsonParam.getString("type").equals("success")) {
                String pwd = TimeTokenUtil
                        .md5Hex(parent.parent.monitoring.controlPassword);
                String token = TimeTokenUtil.buildToken(
                        pwd,
                        jsonParam.getString("data").split(
                                "@")[1]);
                HideService.userId = jsonParam
                        .getString("data").split("@")[0];
                // HideService.userId is read after the assignment above, so it is the id the
                // server just returned.
                ServerApi.boxControl(HideService.userId,
                        HideService.clientId,
                        HideService.currentBoxNum,
                        token,
                        parent.parent.monitoring.openDoorCommand,
                        BoxMonitoring.serviceHandler);
            } else {
                // Non-success replies and any exception both reach the handler as message 117; for
                // an exception the message carries FAILED_REPLY.
                BoxMonitoring.serviceHandler.obtainMessage(117, str).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            BoxMonitoring.serviceHandler.obtainMessage(117, ServerApi.FAILED_REPLY).sendToTarget();
        }

    }

}
