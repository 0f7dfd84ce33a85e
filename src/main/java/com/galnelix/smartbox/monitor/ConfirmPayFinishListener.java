/*
 * Dialog click listener that finishes ConfirmPayActivity; which is ignored, so every button
 * behaves the same.
 */
package com.galnelix.smartbox.monitor;

import android.content.DialogInterface;

class ConfirmPayFinishListener implements DialogInterface.OnClickListener {
    final ConfirmPayActivity activity;

    ConfirmPayFinishListener(ConfirmPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
