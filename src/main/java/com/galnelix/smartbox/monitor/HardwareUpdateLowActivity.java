/*
 * Shows a hardware-update screen with a progress bar and percentage text, and ignores all keys.
 * onCreate registers with HideService, starts a countdown of 200 seconds that ticks each second,
 * and starts a background progress thread. The timer, the handler and the thread each receive this
 * activity.
 */
package com.galnelix.smartbox.monitor;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;

/**
 * 硬件升级界面
 */
public class HardwareUpdateLowActivity extends Activity {

	int progress = 0;
	int count = 0;
	/**
	 * Starts true when the activity is created.
	 */
	boolean isActive = true;
	ProgressBar progressBar;
	TextView progressText;
	Handler update = new HardwareUpdateLowHandler(this);
	CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hardware_update2);
		HideService.getInstance().addActivity(HardwareUpdateLowActivity.this);
		findViews();
		creatTimer();
		timer.start();
		new HardwareUpdateLowProgressThread(HardwareUpdateLowActivity.this).start();
	}

	private void findViews() {
		progressBar = (ProgressBar) findViewById(R.id.hu_progress2);
		progressText = (TextView) findViewById(R.id.hu_progress_tv2);
	}

	private void creatTimer() {
		try {
			// 200000 ms total at 1000 ms per tick, so about 200 ticks.
			timer = new HardwareUpdateLowCountDownTimer(this, 200000, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is consumed, Back included.
		return true;
	}
}
