/*
 * Asks the server, off the UI thread, whether activity.boundNumber is free as a login name, with
 * handler24 given for the reply.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.util.ServerApi;

class ChangeBoundPhone2CheckThread extends Thread {
    ChangeBoundPhone2CheckThread(ChangeBoundPhoneActivity2 activity) {
        this.activity = activity;
    }

    final ChangeBoundPhoneActivity2 activity;

    @Override
    public void run() {
        ServerApi.checkLoginName(this.activity.boundNumber, this.activity.handler24);
    }
}
