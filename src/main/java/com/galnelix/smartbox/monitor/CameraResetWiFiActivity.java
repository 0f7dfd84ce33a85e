/*
 * Step of the WiFi-reset flow: it registers with HideService and hands its back and next buttons
 * to CameraResetWiFiBackListener and CameraResetWiFiNextListener, each given this activity.
 */
package com.galnelix.smartbox.monitor;

import android.os.Bundle;

import com.galnelix.smartbox.service.HideService;

public class CameraResetWiFiActivity extends HissFatherActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_camera_reset_wi_fi_activity);
        HideService.getInstance().addActivity(this);
        findViewById(R.id.camera_resetwifi_back).setOnClickListener(new CameraResetWiFiBackListener(CameraResetWiFiActivity.this));
        findViewById(R.id.camera_resetwifi_bt).setOnClickListener(new CameraResetWiFiNextListener(CameraResetWiFiActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        HideService.getInstance().removeActivity(this);
    }
}
