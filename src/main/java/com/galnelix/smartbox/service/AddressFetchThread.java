/*
 * Looks up the device's IP address off the main thread after a Wi-Fi connection. It posts the
 * result to HideService.handler with what 168 (0xa8), the same code the mobile-data path in
 * ConnectivityReceiver uses. A null result sets networkType to 3, the no-network value.
 */
package com.galnelix.smartbox.service;

import android.os.Message;

import com.galnelix.smartbox.util.IpFetcher;

class AddressFetchThread extends Thread {

    AddressFetchThread(ConnectivityReceiver connectivityreceiver) {
        connectivityReceiver = connectivityreceiver;
    }

    @Override
    public void run() {
        try {
            HideService.networkAddress = IpFetcher.fetchIp();
            Message message = new Message();
            message.obj = HideService.networkAddress;
            message.what = 0xa8;
            // HideService.handler must already be set by onStartCommand. The message is sent even
            // when the address is null, so the handler can receive a null obj.
            HideService.handler.sendMessage(message);
            if (HideService.networkAddress == null)
                HideService.networkType = 3;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final ConnectivityReceiver connectivityReceiver;
}
