/*
 * Adds the camera held in HideService to the EZOpenSDK account on a background thread, then
 * records the lock-camera binding on the server, with handler20 given for the reply. If the SDK
 * call throws, handler20 instead gets a message whose what is activity.timeout and whose obj is
 * the SDK error code. A false result only shows a toast.
 */
package com.galnelix.smartbox.monitor;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.videogo.exception.BaseException;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

class AddDeviceThread extends Thread {
    private final String deviceSerial;

    AddDeviceThread(CameraInitializeActivity activity, String deviceSerial) {
        this.activity = activity;
        this.deviceSerial = deviceSerial;
    }

    final CameraInitializeActivity activity;

    @Override
    public void run() {
        try {
            boolean is = activity.sdk.addDevice(HideService.cameraSerial, HideService.verifyCode);
            if (is) {
                //添加锁绑定的摄像机信息
                ServerApi.addEquipmentInfo(deviceSerial, HideService.currentBoxId, HideService.cameraSerial, HideService.verifyCode, HideService.cameraNo, activity.handler20);
            } else {
                // A Toast has to be shown from the UI thread, so it is posted there instead of
                // being made on this worker thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "添加失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            Log.i("++++++++++++addDevice++++++++++", ">>>>>>>>>>>addDevice" + is);

        } catch (BaseException e) {

            e.printStackTrace();
            Log.i("++++++++++++BaseException++++++++++", ">>>>>>>>>>>BaseException" + e.getErrorCode());
            Message msg = new Message();
            msg.what = activity.timeout;
            msg.obj = e.getErrorCode();
            activity.handler20.sendMessage(msg);
        }
    }
}
