/*
 * Names a newly added camera. The camera id arrives in the "cameraId" extra, and confirming a
 * non-empty name shows a MyWaitbar and starts an AddDeviceThread with the activity and that name.
 * handler20, a CameraInitializeHandler bound to this activity, is created as a field initializer,
 * so it exists before onCreate runs.
 */
package com.galnelix.smartbox.monitor;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.videogo.openapi.EZOpenSDK;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;

public class CameraInitializeActivity extends HissFatherActivity {
    private ImageView backIv;
    private Button confirmBt;
    private EditText nameEt;
    /**
     * Is null when the intent has no "cameraId" extra.
     */
    private String cameraId;
    private Thread addDeviceThread;
    MyWaitbar waitbar;
    EZOpenSDK sdk;
    int timeout =1000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_camera_intialize);
        HideService.getInstance().addActivity(this);
        cameraId = this.getIntent().getStringExtra("cameraId");
        sdk = EZOpenSDK.getInstance();
        initViews();
    }

    private void initViews() {
        backIv = (ImageView) this.findViewById(R.id.camerainitialize_back);
        nameEt = (EditText) this.findViewById(R.id.camerainitialize_et);
        confirmBt = (Button) this.findViewById(R.id.camerainitialize_btn);
        backIv.setOnClickListener(this);
        confirmBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.camerainitialize_back:
                this.onBackPressed();
                break;
            case R.id.camerainitialize_btn:
                String cameraName = nameEt.getText().toString();
                // A name made only of spaces is not empty and passes this check.
                if (cameraName == null || cameraName.isEmpty()) {
                    Toast.makeText(CameraInitializeActivity.this, "请输入设备名称", Toast.LENGTH_SHORT).show();
                } else if (addDeviceThread == null || !addDeviceThread.isAlive()) {
                    // A new waitbar is created for each request that starts, and it replaces the
                    // field.
                    waitbar = new MyWaitbar(CameraInitializeActivity.this);
                    // A tap with a non-empty name starts an AddDeviceThread unless one is still running.
                    Thread thread = new AddDeviceThread(this, cameraName);
                    addDeviceThread = thread;
                    thread.start();
                }
                break;
        }
    }

    /**
     * Field initializers run when the activity is constructed, so the handler exists before any
     * thread is started.
     */
    Handler handler20 = new CameraInitializeHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HideService.getInstance().removeActivity(this);
    }
}
