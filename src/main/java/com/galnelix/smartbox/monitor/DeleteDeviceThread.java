/*
 * Removes a camera binding on a background thread. It first removes the server record by id, with
 * handler21 given for the reply, and then removes the device serial from the EZOpenSDK account.
 * Both calls share one try, so an exception from the server call skips the SDK removal and is only
 * printed.
 */
package com.galnelix.smartbox.monitor;

import com.videogo.openapi.EZOpenSDK;
import com.galnelix.smartbox.util.ServerApi;

class DeleteDeviceThread extends Thread {
    private final String deviceSerial;
    private final EZOpenSDK sdk;
    private final String id;

    DeleteDeviceThread(CameraListItemActionListener listener, String id, EZOpenSDK sdk, String deviceSerial) {
        this.listener = listener;
        this.id = id;
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
    }

    final CameraListItemActionListener listener;

    @Override
    public void run() {
        try {
            ServerApi.deleteEquipmentInfo(id, listener.activity.handler21);

            this.sdk.deleteDevice(deviceSerial);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
