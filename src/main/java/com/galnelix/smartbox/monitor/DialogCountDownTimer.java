package com.galnelix.smartbox.monitor;

import android.os.CountDownTimer;

/**
 * Counts the door-opening dialog down: each tick shows the text with the seconds left, and the
 * dialog closes at the end.
 */
class DialogCountDownTimer extends CountDownTimer
{

	final DialogActivity activity;
	private final String openType;

	DialogCountDownTimer(DialogActivity act, long millisInFuture, long countDownInterval, String openType)
	{
		super(millisInFuture, countDownInterval);
		activity = act;
		this.openType = openType;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		activity.statusText.setText(openType + " " + millisUntilFinished / 1000 + "s");
	}

	@Override
	public void onFinish()
	{
		activity.finish();
	}
}
