/*
 * Polls whether the box still needs an update. Every fifth tick it asks the server, with replies
 * going to the activity's update handler. When less than twenty seconds remain, it stops the
 * timer, clears isActive, and returns "update_error" with result 1.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

class HardwareUpdateLowCountDownTimer extends CountDownTimer
{
	
	final HardwareUpdateLowActivity activity;


	HardwareUpdateLowCountDownTimer(HardwareUpdateLowActivity act,long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		activity=act;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		Log.i("++++++++++++倒计时++++++++++++++++", millisUntilFinished + "");
		//每五次发送检测
		activity.count++;
		if (activity.count == 5)
		{
			activity.count = 0;
			ServerApi.checkBoxNeedUpdate(HideService.currentBoxNum, activity.update);
		}
		if (millisUntilFinished < 20000L)
		{
			activity.timer.cancel();
			// Clearing isActive ends the progress thread's loop at its next check.
			activity.isActive = false;
			ToastUtil.showToast( activity, R.string.up_error);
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
