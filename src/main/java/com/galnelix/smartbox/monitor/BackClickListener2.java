/*
 * Click listener that forwards a click to SynchronizationActivity's onBackPressed, so the button
 * behaves like the system back key.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final SynchronizationActivity activity;

    BackClickListener2(SynchronizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
