/*
 * Hides PlayVideoActivity's titleLayout with GONE, the same effect as HideViewRunnable, so it must
 * also run on the UI thread.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class HideViewTask implements Runnable {
    final PlayVideoActivity activity;

    @Override
    public void run() {
        activity.titleLayout.setVisibility(View.GONE);
    }

    HideViewTask(final PlayVideoActivity activity) {
        super();
        this.activity = activity;
    }
}
