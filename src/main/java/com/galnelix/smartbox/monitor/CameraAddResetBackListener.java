/*
 * Turns a click on its view into a back press on CameraAddResetActivity, which decides what
 * closing does.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

//返回键
class CameraAddResetBackListener implements View.OnClickListener {
    CameraAddResetBackListener(CameraAddResetActivity activity) {
        this.activity = activity;
    }

    final CameraAddResetActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
