/*
 * Removes the current box from a background thread, using a token built from the typed control
 * password. requestPwdEncoder's "data" is split on "@": the first part becomes HideService.userId,
 * and the second is combined with the MD5 of monitoring.controlPassword into the token. removeBox
 * then sends that token, with the reply going to serviceHandler.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;

import org.json.JSONObject;

class VerifyPasswordThread extends Thread {

    final UnwrapDialogListener parent;

    VerifyPasswordThread(UnwrapDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            String str = ServerApi.requestPwdEncoder(UserDao.getInstance(parent.owner.monitoring).queryLatestUser()
                    .getLoginName(), HideService.getInstance());
            JSONObject jsonParam = new JSONObject(str);
            if (jsonParam.getString("type").equals("success")) {
                String pwd = TimeTokenUtil.md5Hex(parent.owner.monitoring.controlPassword);
                String token = TimeTokenUtil.buildToken(pwd, jsonParam.getString("data").split("@")[1]);
                HideService.userId = jsonParam.getString("data").split("@")[0];
                ServerApi.removeBox(HideService.userId,
                        HideService.clientId,
                        HideService.currentBoxNum,
                        token, BoxMonitoring.serviceHandler);
            } else {
                // A non-success reply is passed on unchanged as message 170. Any exception,
                // including a data value without "@", sends FAILED_REPLY under the same code.
                BoxMonitoring.serviceHandler.obtainMessage(170, str).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            BoxMonitoring.serviceHandler.obtainMessage(170, ServerApi.FAILED_REPLY).sendToTarget();
        }

    }

}
