/*
 * Runs the password-change request off the UI thread. It hashes the activity's newPassword to MD5
 * hex and sends it with HideService.userId, naming the activity's handler28 as the reply target.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;

class ChangeLoginPwdThread extends Thread {
    private final ChangeLoginPwdActivity activity;

    ChangeLoginPwdThread(ChangeLoginPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String newPwdMD5String = TimeTokenUtil.md5Hex(activity.newPassword);
        ServerApi.updateLoginPwd(HideService.userId,
                newPwdMD5String, activity.handler28);
    }
}
