/*
 * On its own thread, logs the first camera's current video level, then asks the sdk to set the
 * given level for HideService.cameraSerial and the activity's deviceId.
 */
package com.galnelix.smartbox.monitor;

import android.util.Log;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.galnelix.smartbox.service.HideService;

/**
 * 设置清晰度
 */
class VideoLevelThread extends Thread{
    final CameraActivity activity;
    private final int level;

    VideoLevelThread(CameraActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public void run() {
        try {
            // If this lookup throws BaseException, the level is never set, because both calls
            // share one try block.
            Log.i("===========获取清晰度================", "获取清晰度?>>>>>>>>>>>>>" + ((EZCameraInfo) activity. sdk
                    .getDeviceInfo(HideService.cameraSerial)
                    .getCameraInfoList().get(0)).getVideoLevel().toString());

            activity.sdk.setVideoLevel(HideService.cameraSerial,activity. deviceId, level);
        } catch (BaseException e) {
            e.printStackTrace();
        }

    }
}
