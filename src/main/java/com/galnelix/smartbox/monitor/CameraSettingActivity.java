/*
 * Settings screen for the current camera. It shows the name from HideService.boxNamesById for
 * currentBoxId and the network name from HideService.currentRecord, and it routes taps to info,
 * rename, control password, WiFi reset and device reset. Rename opens LockSettingNameActivity for
 * a result, and onActivityResult puts the returned "newName" into the label. Reset shows a
 * MyDialog whose confirm is handled by ControlPasswordDialogListener, and handler22 is a
 * CameraSettingHandler bound to this activity.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.lock.LockControlpwdActivity;
import com.galnelix.smartbox.lock.LockSettingNameActivity;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;

public class CameraSettingActivity extends HissFatherActivity {
    private ImageView backIv, infoIv;
    private RelativeLayout nameLayout, networkLayout, resetLayout,controlLayout;
    private TextView nameTv, networkNameTv;
    MyWaitbar waitbar;
    BoxDao boxDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_camera_setting);
        initViews();
        // BoxDao is created after initViews, so nothing called from initViews can use it.
        boxDao =new BoxDao(CameraSettingActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode. A result with code 1 must carry data whose
        // extras hold "newName", because both are dereferenced.
        if (resultCode == 1) {// 设置名字回调
            String name = data.getExtras().getString("newName");
            nameTv.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.camera_setting_back:
                this.onBackPressed();
                break;
            case R.id.camera_setting_info_iv:
                startActivity(new Intent(this, CameraInfoActivity.class));
                break;
            case R.id.camera_setting_name_rlt:
                // onActivityResult never reads request code 1 back; the result code alone selects
                // the branch.
                startActivityForResult(new Intent(this, LockSettingNameActivity.class), 1);
                break;
            case R.id.camera_setting_control_rlt:
                startActivity(new Intent(this, LockControlpwdActivity.class));
                break;
            case R.id.camera_setting_network_rlt:
                Intent intent = new Intent(this, CameraResetWiFiActivity.class);
                intent.putExtra("type", "netWork");
                startActivity(intent);
                break;
            case R.id.camera_setting_reset_rlt:
                resetDevice();
                break;
        }
    }

    private void initViews() {
        backIv = (ImageView) this.findViewById(R.id.camera_setting_back);
        infoIv = (ImageView) this.findViewById(R.id.camera_setting_info_iv);
        nameLayout = (RelativeLayout) this.findViewById(R.id.camera_setting_name_rlt);
        networkLayout = (RelativeLayout) this.findViewById(R.id.camera_setting_network_rlt);
        resetLayout = (RelativeLayout) this.findViewById(R.id.camera_setting_reset_rlt);
        controlLayout =(RelativeLayout) this.findViewById(R.id.camera_setting_control_rlt);
        nameTv = (TextView) this.findViewById(R.id.camera_setting_name_tv);
        networkNameTv = (TextView) this.findViewById(R.id.camera_setting_networkName_tv);
        // The label is looked up by HideService.currentBoxId. With no entry, get returns null and
        // the field shows empty text.
        nameTv.setText(HideService.boxNamesById.get(HideService.currentBoxId));
        // currentRecord must be set before this screen opens, because getNetWorkName is called on
        // it directly.
        String netWorkName = HideService.currentRecord.getNetWorkName();
        networkNameTv.setText(netWorkName);
        backIv.setOnClickListener(this);
        infoIv.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        networkLayout.setOnClickListener(this);
        resetLayout.setOnClickListener(this);
        controlLayout.setOnClickListener(this);
    }

    public void resetDevice() {
        try {
            // The arguments in order are the string "YES", the dialog style, a title and hint from
            // box_initialize and box_initialize_hint, the cancel and confirm labels, the
            // control_pwd string, and the listener.
            MyDialog mDialog = new MyDialog(CameraSettingActivity.this, "YES", R.style.MyDialog,
                    CameraSettingActivity.this.getResources().getString(R.string.box_initialize),
                    CameraSettingActivity.this.getResources().getString(R.string.box_initialize_hint),
                    CameraSettingActivity.this.getResources().getString(R.string.cancel), CameraSettingActivity.this
                    .getResources().getString(R.string.confirm), CameraSettingActivity.this.getResources()
                    .getString(R.string.control_pwd), new ControlPasswordDialogListener(CameraSettingActivity
                    .this));
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created as a field initializer together with the activity, before onCreate runs.
     */
    Handler handler22 = new CameraSettingHandler(this);
}
