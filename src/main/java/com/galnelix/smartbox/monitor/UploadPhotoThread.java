/*
 * Off the main thread, sends the registration through registerPhone for a phone number and
 * registerEmail for anything else. Both get the MD5 hex of login_pwd, HideService.clientId, the
 * nickname, the image and handler51 for the reply.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;
import com.galnelix.smartbox.util.ToastUtil;

class UploadPhotoThread extends Thread {
    final RegisterSetUserPhotoActivity activity;
    UploadPhotoThread(RegisterSetUserPhotoActivity activity) {
        this.activity = activity;
    }
    public void run() {
        if (ToastUtil.isPhoneNumber(activity.phoneOrmail)) {
            ServerApi.registerPhone(activity.phoneOrmail, TimeTokenUtil.md5Hex(activity.login_pwd),
                    HideService.clientId, activity.nickName, activity.image, activity.handler51);
        } else {
            ServerApi.registerEmail(activity.phoneOrmail,  TimeTokenUtil.md5Hex(activity.login_pwd),
                    HideService.clientId, activity.nickName, activity.image, activity.handler51);
        }

    }
}
