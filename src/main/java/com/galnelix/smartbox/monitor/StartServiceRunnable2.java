/*
 * Starts HideService with an explicit intent, using the activity of the given SetPasswordHandler
 * as context. That handler runs it on a new thread after a successful login.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;

import com.galnelix.smartbox.service.HideService;

class StartServiceRunnable2 implements Runnable {
    final SetPasswordHandler handler;
    StartServiceRunnable2(SetPasswordHandler setPasswordHandler) {
        handler = setPasswordHandler;
    }
    @Override
    public void run() {
        Intent hideServiceIntent = new Intent();
        hideServiceIntent.setClass(handler.activity, HideService.class);
        handler.activity.startService(hideServiceIntent);
    }
}
