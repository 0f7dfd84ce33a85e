/*
 * Collects the password for the WiFi network the camera is to join. It reads the phone's current
 * SSID into a label and lets the user toggle password visibility. On confirm it stores the SSID in
 * HideService.boxNetworkName and opens an AddCameraDialog with the SSID, the password and the
 * "type" extra. onStop cancels any open dialog and calls stopConfigWiFi on the EZOpenSDK instance,
 * so leaving the screen ends any configuration run in progress.
 */
package com.galnelix.smartbox.monitor;

import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.openapi.EZOpenSDK;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.AddCameraDialog;
import com.galnelix.smartbox.util.ToastUtil;

public class CameraAddWifiActivity extends HissFatherActivity {
    private ImageView backIv, hidePwdIv;
    private Button confirmBt;
    private TextView ssidTv;
    private EditText pwdEt;
    private EZOpenSDK sdk;
    private String type, ssid;
    private AddCameraDialog dialog;
    /**
     * Decides which input type the next tap on the eye icon applies: false means the next tap
     * shows the password.
     */
    private boolean pwdVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_camera_wifi);
        HideService.getInstance().addActivity(this);
        sdk = EZOpenSDK.getInstance();
        // Is null when the starting intent carries no "type" extra, and it is passed unchanged to
        // AddCameraDialog.
        type = this.getIntent().getStringExtra("type");
        initViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_camera_wifi_back:
                this.onBackPressed();
                break;
            case R.id.add_camera_wifi_hidepwd:
                if (!pwdVisible) {
                    pwdVisible = true;
                    hidePwdIv.setImageResource(R.drawable.word_display_gray);
                    pwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    pwdVisible = false;
                    hidePwdIv.setImageResource(R.drawable.word_hide_gray);
                    // Hiding adds TYPE_CLASS_TEXT to the password variation; showing adds it to
                    // the visible-password variation.
                    pwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // After each toggle the cursor is put at the end of the text, so typing continues
                // after the last character.
                ToastUtil.moveCursorToEnd(pwdEt);
                break;
            case R.id.add_camera_wifi_bt:
                // The SSID is stored in HideService before the dialog opens, so code outside this
                // activity can read it.
                HideService.boxNetworkName = ssid;
                // No check is made here, so an empty field is passed on as an empty string.
                String w = pwdEt.getText().toString();
                // Each tap builds a new dialog and replaces the previous reference, so onStop
                // cancels only the latest one.
                dialog = new AddCameraDialog(this, R.style.MyDialog, ssid, w, type);
                dialog.show();
                break;
        }
    }

    private void initViews() {
        backIv = (ImageView) this.findViewById(R.id.add_camera_wifi_back);
        ssidTv = (TextView) this.findViewById(R.id.add_camera_wifi_tv2);
        pwdEt = (EditText) this.findViewById(R.id.add_camera_wifi_et);
        hidePwdIv = (ImageView) this.findViewById(R.id.add_camera_wifi_hidepwd);
        confirmBt = (Button) this.findViewById(R.id.add_camera_wifi_bt);
        backIv.setOnClickListener(this);
        hidePwdIv.setOnClickListener(this);
        confirmBt.setOnClickListener(this);
        // getConnectionInfo reports the network the phone is on now, and that network is the one
        // offered to the camera.
        WifiManager wm = (WifiManager) getSystemService(CameraAddWifiActivity.WIFI_SERVICE);
        String s = wm.getConnectionInfo().getSSID().toString();
        // from API 17 on the SSID comes wrapped in quotes
        if (Build.VERSION.SDK_INT >= 17) {
            // Example: a raw value of Home wrapped in its quotes is six characters long, so
            // substring(1, 5) leaves the four letters Home.
            ssid = s.substring(1, s.length() - 1);
        } else {
            ssid = s;
        }
        if (ssid != null) {
            ssidTv.setText(ssid);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null) dialog.cancel();
        if (sdk != null) sdk.stopConfigWiFi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HideService.getInstance().removeActivity(this);
    }
}
