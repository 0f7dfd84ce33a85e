/*
 * Runs on its own thread to fetch device info for HideService.cameraSerial through the activity's
 * sdk, then logs the camera number of the first entry in its camera list. Only BaseException is
 * caught and printed, and nothing is passed back to the activity.
 */
package com.galnelix.smartbox.monitor;

import android.util.Log;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.galnelix.smartbox.service.HideService;

/**
 *  获取并打印第一个摄像头的通道号
 */
class CameraNoLogThread extends Thread{

    final CameraActivity activity;

    CameraNoLogThread(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int no=((EZCameraInfo) activity. sdk.getDeviceInfo(HideService.cameraSerial)
                    .getCameraInfoList().get(0)).getCameraNo();
            Log.i("/*/*/*/*/*/*/*/*/*/*/*/****cameraNo2", no+"");

        } catch (BaseException e) {
            e.printStackTrace();
        }

    }
}
