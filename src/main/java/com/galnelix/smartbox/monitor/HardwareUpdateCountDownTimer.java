/*
 * Polls the box's firmware update status while the update screen waits. Every fifth tick it
 * queries the server, with replies going to the activity's update handler. Once less than ten
 * seconds remain, it gives up and returns "update_error" with result 1.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

class HardwareUpdateCountDownTimer extends CountDownTimer
{

	final HardwareUpdateActivity activity;

	HardwareUpdateCountDownTimer(HardwareUpdateActivity act, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		activity=act;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		Log.i("++++++++++++倒计时++++++++++++++++", millisUntilFinished + "");
		//每五次发送检测
		activity.progress++;
		// progress counts ticks and resets at five. With a one-second interval, that queries the
		// server every five seconds.
		if (activity.progress == 5)
		{
			activity.progress = 0;
			ServerApi.searchBoxVersionStatus(HideService.currentBoxNum, activity. update);
		}
		if (millisUntilFinished < 10000L)
		{
			// Cancelling stops further ticks, so this timeout path runs only once and onFinish is
			// not relied on.
			activity.timer.cancel();

			ToastUtil.showToast(activity, R.string.up_error);
			Intent intent=new Intent();
			intent.putExtra("update", "update_error");
			activity.setResult(1, intent);

			activity.finish();
		}
	}

	@Override
	public void onFinish()
	{
	}
}
