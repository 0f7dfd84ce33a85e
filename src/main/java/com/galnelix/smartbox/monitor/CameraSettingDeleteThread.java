/*
 * Removes the camera in HideService.cameraSerial from the EZOpenSDK account on a background
 * thread. Any exception is only printed, so nothing is reported back.
 */
package com.galnelix.smartbox.monitor;

import com.videogo.openapi.EZOpenSDK;
import com.galnelix.smartbox.service.HideService;

class CameraSettingDeleteThread extends Thread {
    CameraSettingDeleteThread(CameraSettingHandler handler) {
        this.handler = handler;
    }

    final CameraSettingHandler handler;

    @Override
    public void run() {
        try {
            EZOpenSDK.getInstance().deleteDevice(HideService.cameraSerial);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
