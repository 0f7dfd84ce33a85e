/*
 * Turns a click on its view into a back press on CameraAddResetActivity, the same as the first
 * back listener.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

//返回键2
class CameraAddResetBackListener2 implements View.OnClickListener {
    CameraAddResetBackListener2(CameraAddResetActivity activity) {
        this.activity = activity;
    }

    final CameraAddResetActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
