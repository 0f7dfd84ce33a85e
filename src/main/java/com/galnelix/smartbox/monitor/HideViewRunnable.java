/*
 * Runnable that hides PlayVideoActivity's titleLayout by setting it GONE; because it touches a
 * view, it must run on the UI thread.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class HideViewRunnable implements Runnable {
    final PlayVideoActivity activity;

    @Override
    public void run() {
        activity.titleLayout.setVisibility(View.GONE);
    }

    HideViewRunnable(final PlayVideoActivity activity) {
        super();
        this.activity = activity;
    }
}
