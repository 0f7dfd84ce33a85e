/*
 * Door-opening dialog. onCreate picks the animated picture and publishes the instance through a
 * static field. Other code can then call startCountdown, which runs a 31-second
 * DialogCountDownTimer kept in a static field. Leaving the foreground cancels the timer and closes
 * the dialog.
 */
package com.galnelix.smartbox.monitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.myViews.MyGifView;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;

/**
 * Door-opening dialog. The picture depends on the device prefix in currentBoxNum and on the
 * "open_door" extra.
 */
public class DialogActivity extends Activity implements View.OnClickListener {
	private Button closeButton;
	TextView statusText;
	private MyGifView statusImage;
	/**
	 * Static, and replaced by each startCountdown call, so onPause cancels only the latest timer.
	 */
	public static CountDownTimer countDownTimer;
	/**
	 * Set in onCreate and cleared in onDestroy.
	 */
	public static DialogActivity instance = null;
	static String TAG = "DialogActivity";
	private SkinChangeUtil skinChangeUtil;
	private String openDoorType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dailog);
		skinChangeUtil = new SkinChangeUtil(this);
		Intent intent = getIntent();
		openDoorType = intent.getStringExtra("open_door");
		HideService.getInstance().addActivity(this);
		instance = this;
		initViews();
	}

	private void initViews() {
		closeButton = (Button) findViewById(R.id.close_btn);
		statusText = (TextView) findViewById(R.id.status_tv);
		closeButton.setOnClickListener(this);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.dailog_rl_layout);
		skinChangeUtil.setViewBackground(layout, "open_dialog");
		statusImage = (MyGifView) findViewById(R.id.status_img_verify);
		// Prefixes are tested in order WF01, WF02, WF03, LK; the first match wins, and any other
		// number gets the default picture.
		if (HideService.currentBoxNum.contains("WF01")) {
			statusImage.setPic(R.drawable.dialog_rotate_lebox);
		} else if (HideService.currentBoxNum.contains("WF02")) {
			// The WF02 and WF03 branches compare the "open_door" extra, so they need it to be
			// present.
			if (openDoorType.equals("open_door_1")) {
				statusImage.setPic(R.drawable.dialog_rotate_os21);
			} else {
				statusImage.setPic(R.drawable.dialog_rotate_os22);
			}
		} else if (HideService.currentBoxNum.contains("WF03")) {
			// For WF03, "open_door_1" and "open_door_3" each get their own picture, and every
			// other value gets the third one.
			if (openDoorType.equals("open_door_1")) {
				statusImage.setPic(R.drawable.dialog_rotate_os31);
			} else if (openDoorType.equals("open_door_3")) {
				statusImage.setPic(R.drawable.dialog_rotate_os32);
			} else {
				statusImage.setPic(R.drawable.dialog_rotate_os33);
			}
		} else if (HideService.currentBoxNum.contains("LK")){
			statusImage.setPic(R.drawable.dialog_rotate_lock01);
		} else{
			statusImage.setPic(R.drawable.dialog_rotate);
		}
	}

	public void startCountdown(String openType) {// 开始开门
		// 31 seconds with 1-second ticks: 31 × 1000 = 31000 ms until the timer finishes.
		startCountdownTimer(31, openType);
	}

	// 启动倒计时
	private void startCountdownTimer(long subTime, String openType) {
		countDownTimer = new DialogCountDownTimer(this, subTime * 1000, 1000,
				openType);
		countDownTimer.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any pause, including the one caused by finish from the close button, cancels the timer
		// and closes the dialog, so it never survives in the background.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points to this dialog, so a newer instance
		// stays reachable.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_btn:
			finish();
			break;
		}
	}
}
