/*
 * Shows the animated shake-to-open prompt. While it exists, the screen is reachable through the
 * static instance field. When paused, it broadcasts "bluetooth_opendoor" with content "disconnect"
 * and finishes itself, so leaving the screen in any way also ends it. The close button finishes it
 * through FinishOnClickListener.
 */
package com.galnelix.smartbox.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.galnelix.smartbox.myViews.MyGifView;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.monitor.R;

/**
 * 摇一摇开门
 */
public class ShakeActivity extends Activity
{
    private MyGifView gifView;
    public static ShakeActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);
        HideService.getInstance().addActivity(ShakeActivity.this);
        // Other classes reach the live screen through this field. onDestroy sets it back to null.
        instance = this;

        gifView = (MyGifView)findViewById(R.id.shake_gif_iv);
        gifView.setPic(R.drawable.dialog_blue_shake);

        //关闭
        Button close = (Button) findViewById(R.id.shake_close_btn);
        close.setOnClickListener(new FinishOnClickListener(ShakeActivity.this));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // This runs on every pause, including when the close button finishes the screen, so each
        // exit sends the disconnect broadcast.
        Intent it = new Intent("bluetooth_opendoor");
        it.putExtra("content", "disconnect");
        sendBroadcast(it);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        instance = null;
        HideService.getInstance().removeActivity(ShakeActivity.this);
    }
}
