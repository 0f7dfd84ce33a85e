/*
 * Asks ServerApi.findLeaseInfo about the current box number when run, and delivers the reply to
 * handler2 of the NetworkStatusHandler's _ref object.
 */
package com.galnelix.smartbox.lock;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

class ReloadUserListRunnable implements Runnable {

    final NetworkStatusHandler holder;

    ReloadUserListRunnable(NetworkStatusHandler holder) {

        this.holder = holder;
    }

    @Override
    public void run() {

        ServerApi.findLeaseInfo(HideService.currentBoxNum, holder._ref.handler2);

    }

}
