/*
 * Off the main thread, hashes activity.password to MD5 hex and sends it with HideService.userId
 * through ServerApi.updateLoginPwd. The reply goes to activity.handler.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;

class SetPasswordThread extends Thread {
    final SetPasswordActivity activity;
    SetPasswordThread(SetPasswordActivity activity) {
        this.activity = activity;
    }
    public void run() {
        String result = TimeTokenUtil.md5Hex(activity.password);
        ServerApi.updateLoginPwd(HideService.userId, result, activity.handler);
    }
}
