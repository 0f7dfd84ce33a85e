/*
 * Posted by BoxItemClickListener. When run, it asks ServerApi for the lease info of the activity's
 * current selectedBoxNum, with replies going to handler55.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.util.ServerApi;

class DelayedRefreshRunnable implements Runnable {
    final BoxItemClickListener handler;

    DelayedRefreshRunnable(BoxItemClickListener handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ServerApi.findLeaseInfo(handler.activity.selectedBoxNum, handler.activity.handler55);
    }
}
