/*
 * Runs the network side of adding a fingerprint to a box. onCreate reads the box number from the
 * "boxNum" extra, chooses the prompt image depending on whether that number contains "LK", and
 * asks ServerApi for lease info with handler15 as the reply target. A single low-priority worker
 * thread waits one second and then requests the print status with the same handler; each run polls
 * once, so another poll only happens when startWorker or restartWorker is called again. Results
 * coming back from a started activity either queue the add task or show the re-enter button and
 * the help image.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

/** 添加指纹页面 */
public class AddFingerprintNetActivity extends HissFatherActivity implements
		Runnable {
	private ImageView fingerprintImage, backButton;
	ImageView helpImage;
	Button overButton;
	TextView tipView0, tipView1, tipView2, tipView3;
	/**
	 * Not assigned in this class; it must hold the device address before the worker polls, because
	 * it is passed unchanged to getPrintStatus.
	 */
	String deviceAddress;
	String boxNumber;
	private Thread worker;
	int secondsLeft = 30;
	Handler handler15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_fingerprint_net);
		HideService.getInstance().addActivity(this);
		// The launching intent must carry "boxNum", because the next lines call contains on it and
		// it is later sent to the server.
		boxNumber = getIntent().getStringExtra("boxNum");
		fingerprintImage = (ImageView) findViewById(R.id.add_fingerpringt_iv);
		backButton = (ImageView) findViewById(R.id.add_fingerprint_back);
		tipView0 = (TextView) findViewById(R.id.add_fingerpringt_tv0);
		tipView1 = (TextView) findViewById(R.id.add_fingerpringt_tv1);
		tipView2 = (TextView) findViewById(R.id.add_fingerpringt_tv2);
		tipView3 = (TextView) findViewById(R.id.add_fingerpringt_tv3);
		helpImage = (ImageView) findViewById(R.id.help_img);
		overButton = (Button) findViewById(R.id.over_btn);

		tipView0.setVisibility(View.VISIBLE);
		tipView0.setTextColor(getResources().getColor(R.color.text_deep));
		tipView0.setText(getResources().getString(R.string.add_fingerprint_tv0));
		if (boxNumber.contains("LK")) {
			fingerprintImage.setImageResource(R.drawable.addprintfinger_prompt);
		} else {
			fingerprintImage.setImageResource(R.drawable.adddevice_os_fingerprint_01);
		}

		backButton.setOnClickListener(new DoneClickListener(this));
		overButton.setOnClickListener(new RetryClickListener(this));
		helpImage.setOnClickListener(new HelpClickListener(this));

		handler15 = new AddFingerprintHandler3(this);
		ServerApi.findLeaseInfo(boxNumber, handler15);
	}

	public void startWorker() {
		// The null check allows at most one worker at a time through this method; stopWorker must
		// clear the field before a new one can start.
		if (worker == null) {
			worker = new Thread(this);
			worker.setPriority(Thread.MIN_PRIORITY);
			worker.start();
		}
	}

	/**
	 * synchronized because notifyAll may only be called while holding this object's monitor; the
	 * interrupt wakes a worker sleeping in run, which then ends through the catch.
	 */
	public synchronized void stopWorker() {
		if (worker != null) {
			worker.interrupt();
			worker = null;
			notifyAll();
		}
	}

	public void restartWorker() {
		// After finish has been requested, no new poll is started.
		if (isFinishing()) return;
		stopWorker();
		startWorker();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopWorker();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopWorker();
	}

	@Override
	public void run() {
		try {
			// A thread whose field was cleared or replaced by stopWorker fails this identity check
			// and exits without polling, so only the current worker sends a request.
			if (Thread.currentThread() == worker) {
				// An interrupt during this one-second sleep jumps to the catch and skips the
				// status request.
				Thread.sleep(1000);
				ServerApi.getPrintStatus(HideService.userId,
						deviceAddress, handler15);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with result code 1 sends the add task. It is posted to run after a
		// 3 s delay.
		if (requestCode == 1 && resultCode == 1) {
			// The delayed Runnable runs on the thread that owns handler15's looper, and it reads
			// boxNumber and HideService.fingerSlot only when it fires.
			handler15.postDelayed(new Runnable() {
				@Override
				public void run() {
					ServerApi.transmitAddTask(boxNumber, HideService.userId,
							HideService.fingerSlot, handler15);
				}
			}, 3000);
		} else {
			overButton.setText(getResources().getString(R.string.re_enter));
			overButton.setVisibility(View.VISIBLE);
			helpImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed here: the page finishes and super never sees the event.
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
}
