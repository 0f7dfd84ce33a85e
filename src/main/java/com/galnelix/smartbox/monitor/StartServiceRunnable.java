/*
 * Runnable that starts HideService, using the activity of the LoginResultHandler that created it
 * as the context.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;

import com.galnelix.smartbox.service.HideService;

class StartServiceRunnable implements Runnable {
    final LoginResultHandler handler;

    @Override
    public void run() {
        Intent intent = new Intent();
        // The activity is reached through the handler, so the handler must stay attached to a live
        // activity until this runs.
        intent.setClass(handler.activity, HideService.class);
        handler.activity.startService(intent);
    }

    StartServiceRunnable(LoginResultHandler loginResultHandler) {
        super();
        handler = loginResultHandler;
    }
}
