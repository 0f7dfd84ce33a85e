/*
 * Posted by SynchronizationHandler when a box's networkStatus is not "0". When run, it re-queries
 * lease info for selectedBoxNum, with replies going to handler55.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.util.ServerApi;

class RefreshBoxRunnable implements Runnable {
    final SynchronizationHandler handler;

    RefreshBoxRunnable(SynchronizationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ServerApi.findLeaseInfo(handler.activity.selectedBoxNum, handler.activity.handler55);
    }
}
