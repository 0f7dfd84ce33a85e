/*
 * Shows a full-width animated loading bar while a hardware update runs, and swallows every key
 * press so the user cannot leave the screen. onCreate registers the activity with HideService,
 * sizes and hides views, then builds and starts a countdown of 130 seconds that ticks once per
 * second. The timer and the handler are separate classes that each receive this activity.
 * onDestroy cancels the timer.
 */
package com.galnelix.smartbox.monitor;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.myViews.MyGifView;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

public class HardwareUpdateActivity extends Activity {
	int progress = 0;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private MyGifView loadingGif;
	private TextView progressText;
	Handler update = new HardwareUpdateHandler(this);
	CountDownTimer timer;
	TextView tv2, tv3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hardware_update);
		HideService.getInstance().addActivity(HardwareUpdateActivity.this);
		findViews();
		creatTimer();

		timer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops the countdown from firing its callbacks after the activity is
		// gone.
		if (timer != null)
			timer.cancel();
	}

	private void findViews() {
		loadingGif = (MyGifView) findViewById(R.id.hu_progress);
		progressText = (TextView) findViewById(R.id.hu_progress_tv);
		loadingGif.setPic(R.drawable.upadte_loading);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) loadingGif.getLayoutParams(); // 取控件当前的布局参数
		// The height is fixed at 40 dp, converted to pixels. The width is set to the full screen
		// width in pixels, so the animation spans the screen edge to edge.
		linearParams.height = ToastUtil.dpToPx(this, 40.0F);// 控件的高强制设成40
		linearParams.width = screenWidth;
		Log.i("++++++++++++layoutParams.width+++++++++++++", screenWidth + ">>>>>>" + linearParams.width);
		Log.i("++++++++++++layoutParams.height+++++++++++++", screenHeight + ">>>>>>>>" + linearParams.height);
		loadingGif.setLayoutParams(linearParams);
		tv2 = (TextView) findViewById(R.id.update_device_tv2);
		tv3 = (TextView) findViewById(R.id.update_device_tv3);
		// Both extra text lines start hidden.
		tv2.setVisibility(View.GONE);
		tv3.setVisibility(View.GONE);
	}

	private void creatTimer() {
		try {
			// Total time 130000 ms with a 1000 ms interval, so the countdown ticks about 130
			// times.
			timer = new HardwareUpdateCountDownTimer(this, 130000, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key, Back included, so keys cannot close the screen during
		// the update.
		return true;
	}
}
