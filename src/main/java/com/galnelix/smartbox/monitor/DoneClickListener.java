/*
 * Click listener that finishes the AddFingerprintNetActivity it was built with, closing that
 * screen.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
    final AddFingerprintNetActivity activity;

    DoneClickListener(AddFingerprintNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
