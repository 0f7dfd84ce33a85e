/*
 * Lock settings screen whose layout depends on ownership. The user whose id equals boxAdminIds for
 * the current box number sees the initialize row; everyone else sees the unbind row. The name and
 * control-password rows open their own screens. The camera, firmware and initialize rows call
 * ServerApi with handler9 (a LockSettingHandler) as the reply target. The name label is reloaded
 * in onResume, so a changed boxNamesById entry shows whenever the screen returns to the front.
 */
package com.galnelix.smartbox.lock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelix.smartbox.db.BoxDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.HissFatherActivity;
import com.galnelix.smartbox.monitor.R;

/**
 * 门锁设置页面：名称、控制密码、摄像头、固件升级、初始化（门锁主人）或解绑（其他用户）
 */
public class LockSettingActivity extends HissFatherActivity
{
    MyWaitbar waitBar;
    BoxDao boxDao;
    Handler handler9 = new LockSettingHandler(this);
    /** 初始化时输入的控制密码 */
    String unusedText;
    private TextView nameTv;

    @Override
    protected void onCreate(Bundle b)
    {
        super.onCreate(b);
        HideService.getInstance().addActivity(LockSettingActivity.this);
        setContentView(R.layout.activity_lock_setting);
        // Built with this activity when the screen is created.
        boxDao = new BoxDao(LockSettingActivity.this);

        nameTv = (TextView) findViewById(R.id.box_name_tv);
        View initializeLayout = findViewById(R.id.box_initialize_rlt);
        View unwrapLayout = findViewById(R.id.box_unwrap_rlt);
        TextView updateHint = (TextView) findViewById(R.id.update_box_hint_img);
        // Uses INVISIBLE rather than GONE, so the hint keeps its space either way. lockNeedsUpdate
        // is read only once, here.
        updateHint.setVisibility(HideService.lockNeedsUpdate ? View.VISIBLE : View.INVISIBLE);
        // 门锁主人可以初始化，其他用户只能解绑
        if (HideService.userId != null && HideService.userId.equals(HideService.boxAdminIds.get(HideService.currentBoxNum)))
        {
            // The null check on userId comes first, so equals is never called on null. A box
            // number with no boxAdminIds entry falls to the unbind branch, because equals(null) is
            // false.
            initializeLayout.setVisibility(View.VISIBLE);
            unwrapLayout.setVisibility(View.GONE);
        }
        else
        {
            initializeLayout.setVisibility(View.GONE);
            unwrapLayout.setVisibility(View.VISIBLE);
        }
        ((ImageView) findViewById(R.id.lock_setting_back)).setOnClickListener(this);
        findViewById(R.id.box_name_rlt).setOnClickListener(this);
        findViewById(R.id.box_control_rlt).setOnClickListener(this);
        findViewById(R.id.lock_camera_rlt).setOnClickListener(this);
        findViewById(R.id.update_box_rlt).setOnClickListener(this);
        initializeLayout.setOnClickListener(this);
        unwrapLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to the front, not only on first show.
        nameTv.setText(HideService.boxNamesById.get(HideService.currentBoxId));
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.lock_setting_back:
                finish();
                break;
            case R.id.box_name_rlt:
                startActivity(new Intent(this, LockSettingNameActivity.class));
                break;
            case R.id.box_control_rlt:
                startActivity(new Intent(this, LockControlpwdActivity.class));
                break;
            case R.id.lock_camera_rlt://摄像头
                // The wait bar covers the searchEquipmentInfo request answered on handler9.
                waitBar = new MyWaitbar(this, 60);
                ServerApi.searchEquipmentInfo(HideService.currentBoxId, handler9);
                break;
            case R.id.update_box_rlt://固件升级
                if (HideService.lockNeedsUpdate)
                {
                    // lockNeedsUpdate is read at click time here, unlike the hint, which was set
                    // once in onCreate. When it is false, a dialog with the already_new text and
                    // one confirm button is shown, closed through CancelDialogListener.
                    ServerApi.getVersionMessage(HideService.currentBoxNum, handler9);
                }
                else
                {
                    new MyDialog(this, R.style.MyDialog, getResources().getString(R.string.already_new), "",
                            getResources().getString(R.string.confirm), new CancelDialogListener(this)).show();
                }
                break;
            case R.id.box_initialize_rlt://初始化：先唤醒门锁
                if (HideService.networkType == 3)
                {
                    // When HideService.networkType is 3, initialize stops here with a toast.
                    ToastUtil.showToast(this, R.string.shcs);
                    break;
                }
                // Cleared before each initialize attempt, so no earlier value carries into it.
                unusedText = null;
                Intent wake = new Intent(this, BluetoothOpenDoorActivity.class);
                // dialogType "restore" tells this wake screen apart from the main screen's
                // "remote". findLeaseInfo with handler9 follows right after the screen starts.
                wake.putExtra("dialogType", "restore");
                wake.putExtra("boxNum", HideService.currentBoxNum);
                startActivity(wake);
                ServerApi.findLeaseInfo(HideService.currentBoxNum, handler9);
                break;
            case R.id.box_unwrap_rlt://解绑
                // Unbind asks for the control password at once in a MyDialog showing the box
                // number. Unlike initialize, no wake screen or server call comes first, and
                // ControlPasswordDialogListener handles the answer.
                new MyDialog(this, "YES", R.style.MyDialog, getResources().getString(R.string.unwrap_details), "",
                        HideService.currentBoxNum, getResources().getString(R.string.cancel),
                        getResources().getString(R.string.confirm), getResources().getString(R.string.control_pwd),
                        new ControlPasswordDialogListener(this)).show();
                break;
        }
    }

    /** 门锁在线后输入控制密码确认初始化 */
    void showInitializeDialog()
    {
        // Shows the initialize title and hint with cancel, confirm and control-password captions,
        // and NewPasswordDialogListener handles the buttons. Unlike the unbind dialog, this form
        // passes no box number.
        new MyDialog(this, "YES", R.style.MyDialog, getResources().getString(R.string.box_initialize),
                getResources().getString(R.string.box_initialize_hint), getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm), getResources().getString(R.string.control_pwd),
                new NewPasswordDialogListener(this)).show();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        HideService.getInstance().removeActivity(LockSettingActivity.this);
    }
}
