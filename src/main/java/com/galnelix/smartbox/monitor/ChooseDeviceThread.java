/*
 * Off the UI thread, fetches the IP from IpFetcher and reports it for HideService.userId, with
 * ChooseDevice's static handler32 as the reply target.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.IpFetcher;
import com.galnelix.smartbox.util.ServerApi;

class ChooseDeviceThread extends Thread {
    private final ChooseDevice device;

    ChooseDeviceThread(ChooseDevice device) {
        this.device = device;
    }

    @Override
    public void run() {
        String ip = IpFetcher.fetchIp();
        ServerApi.updateNetworkIp(HideService.userId, ip, ChooseDevice.handler32);
    }
}
