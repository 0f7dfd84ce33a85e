/*
 * Updates ThemeDetailsActivity's download views from messages. What 0 refreshes progressBar2 from
 * the static currentDownload value. What 1 hides the main progress layout and shows
 * progressLayout2 with its bar hidden. Other codes are ignored.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ThemeHandler extends Handler {
    final ThemeDetailsActivity activity;

    ThemeHandler(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                ThemeDetailsActivity.updateProgress(ThemeDetailsActivity.currentDownload, activity.progressBar2);
                break;
            case 1:

                activity.mainProgressLayout.setVisibility(View.GONE);
                activity.progressLayout2.setVisibility(View.VISIBLE);
                activity.progressBar2.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }
}
