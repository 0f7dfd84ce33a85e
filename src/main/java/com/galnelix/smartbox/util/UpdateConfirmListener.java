package com.galnelix.smartbox.util;

import android.content.DialogInterface;

/**
 * Cancel button of the download dialog: stops the download loop.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final AppUpdater outer;

    UpdateConfirmListener(AppUpdater appUpdater) {
        outer = appUpdater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.downloadCancelled = true;
        dialog.dismiss();
    }
}
