/*
 * Shows the current lock's name and number from HideService statics, with one close button handled
 * by LockInfoCloseListener.
 */
package com.galnelix.smartbox.lock;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.monitor.R;

/**
 * 门锁信息页面：名称和编号
 */
public class LockInfoActivity extends Activity
{
    @Override
    protected void onCreate(Bundle b)
    {
        super.onCreate(b);
        HideService.getInstance().addActivity(LockInfoActivity.this);
        // Must come before the lookups below. Those lookups set the name (boxNamesById keyed by
        // currentBoxId) and the number (currentBoxNum) once; they are not refreshed if the statics
        // change later.
        setContentView(R.layout.activity_lock_info);
        ((TextView) findViewById(R.id.lock_info_name_tv)).setText(HideService.boxNamesById.get(HideService.currentBoxId));
        ((TextView) findViewById(R.id.lock_info_num_tv)).setText(HideService.currentBoxNum);
        ((Button) findViewById(R.id.lock_info_close_btn)).setOnClickListener(new LockInfoCloseListener(this));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        HideService.getInstance().removeActivity(LockInfoActivity.this);
    }
}
