/*
 * Runs on the handler's thread and updates AppUpdater's dialog from messages sent during an APK
 * download: what 1 shows downloadPercent and what 2 finishes. Other values are ignored.
 */
package com.galnelix.smartbox.util;

import android.os.Handler;
import android.os.Message;

/**
 * Download progress from ApkDownloadTask: 1 shows the percent, 2 closes the dialog and installs.
 */
class ProgressHandler extends Handler {
    final AppUpdater outer;

    ProgressHandler(AppUpdater appUpdater) {
        outer = appUpdater;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Reads downloadPercent from AppUpdater when the message is handled rather than
                // from the message, so queued updates all show the latest value.
                outer.progressBar.setProgress(outer.downloadPercent);
                outer.progressText.setText(outer.downloadPercent + "%");
                break;
            case 2:
                outer.updateDialog.dismiss();
                outer.installApk();
                break;
            default:
                break;
        }
    }
}
