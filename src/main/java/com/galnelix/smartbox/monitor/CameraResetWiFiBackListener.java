/*
 * Turns a click on its view into a back press on CameraResetWiFiActivity, which decides what
 * closing does.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

//返回键
class CameraResetWiFiBackListener implements View.OnClickListener {
    CameraResetWiFiBackListener(CameraResetWiFiActivity activity) {
        this.activity = activity;
    }

    final CameraResetWiFiActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
