/*
 * On each click, starts a RequestAccessTokenThread and passes it this listener, whose device field
 * is package-visible.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class ChooseDeviceClickListener implements View.OnClickListener {
    final ChooseDevice device;

    ChooseDeviceClickListener(ChooseDevice device) {
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        Thread connectThread = new RequestAccessTokenThread(this);
        connectThread.start();
    }
}
