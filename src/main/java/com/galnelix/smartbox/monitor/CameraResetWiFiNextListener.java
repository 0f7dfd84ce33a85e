/*
 * Moves from the Wi-Fi reset screen to CameraAddWifiActivity, passing type set to "netWork" as an
 * extra for the next screen to read.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.view.View;

//下一步
class CameraResetWiFiNextListener implements View.OnClickListener {
    CameraResetWiFiNextListener(CameraResetWiFiActivity activity) {
        this.activity = activity;
    }

    final CameraResetWiFiActivity activity;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CameraAddWifiActivity.class);
        intent.putExtra("type", "netWork");
        activity.startActivity(intent);
    }
}
