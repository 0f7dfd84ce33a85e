/*
 * Entry screen of the camera-adding flow. It registers itself with HideService on create and
 * unregisters on destroy, and it routes taps from three views. The receive button checks
 * HideService.networkType: without WiFi it shows a toast and opens the system WiFi settings, and
 * with WiFi it moves on to CameraAddWifiActivity. The other button opens CameraAddResetActivity.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.galnelix.smartbox.service.HideService;

public class CameraAddStartActivity extends HissFatherActivity {
    private ImageView backIv;
    private Button receiveBt, noBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_camera_start);
        // addActivity here is matched by removeActivity in onDestroy, and the two calls have to
        // stay paired.
        HideService.getInstance().addActivity(this);
        initViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_camera_start_back:
                this.onBackPressed();
                break;
            case R.id.add_camera_start_receive_bt:
                // Only ConnectivityManager.TYPE_WIFI passes, so mobile data or any other value
                // takes the settings branch.
                if (HideService.networkType != ConnectivityManager.TYPE_WIFI) {
                    Toast.makeText(CameraAddStartActivity.this, "您的手机没有连接WiFi", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } else {
                    // No "type" extra is set here, so the type field that CameraAddWifiActivity
                    // reads is null when the screen is entered this way.
                    startActivity(new Intent(this, CameraAddWifiActivity.class));
                }
                break;
            case R.id.add_camera_start_no_bt:
                startActivity(new Intent(this, CameraAddResetActivity.class));
                break;
        }
    }

    private void initViews() {
        backIv = (ImageView) this.findViewById(R.id.add_camera_start_back);
        receiveBt = (Button) this.findViewById(R.id.add_camera_start_receive_bt);
        noBt = (Button) this.findViewById(R.id.add_camera_start_no_bt);
        backIv.setOnClickListener(this);
        receiveBt.setOnClickListener(this);
        noBt.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HideService.getInstance().removeActivity(this);
    }
}
