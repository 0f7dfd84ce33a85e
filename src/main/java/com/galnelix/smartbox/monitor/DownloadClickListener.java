/*
 * Starts a skin download from ThemeDetailsActivity when HideService reports no skin download in
 * progress, and otherwise shows a wait toast.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

class DownloadClickListener implements View.OnClickListener {
    final ThemeDetailsActivity activity;

    DownloadClickListener(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The URL and size are put in static fields before the download starts. A missing extra
        // throws NullPointerException on toString().
        ThemeDetailsActivity.skinUrl = activity.intent.getStringExtra("skin_url").toString();
        ThemeDetailsActivity.skinSize = activity.intent.getStringExtra("skin_size").toString();
        if (!HideService.isSkinDownloading) {
            activity.startDownload();
            activity.downloadThread.start();
        } else {
            ToastUtil.showToast(activity, R.string.wait_Other_update);
        }
    }
}
