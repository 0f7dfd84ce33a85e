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
        if (ToastUtil.isPhoneNumber(activity.phoneOrEmail)) {
            ServerApi.registerPhone(activity.phoneOrEmail, TimeTokenUtil.md5Hex(activity.loginPassword),
                    HideService.cachedKey, activity.nickName, activity.avatarBase64, activity.handler51);
        } else {
            ServerApi.registerEmail(activity.phoneOrEmail,  TimeTokenUtil.md5Hex(activity.loginPassword),
                    HideService.cachedKey, activity.nickName, activity.avatarBase64, activity.handler51);
        }

    }
}
