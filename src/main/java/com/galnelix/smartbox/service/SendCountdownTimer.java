/*
 * Counts down once per second from the duration CountdownReceiver passes in. On each tick it
 * writes the remaining label into HideService.countdownText and broadcasts it under the action
 * "倒计时" in the "数据" extra. countdownState records whether a countdown is in progress.
 */
package com.galnelix.smartbox.service;

import android.content.Intent;
import android.os.CountDownTimer;

import com.galnelix.smartbox.monitor.R;

class SendCountdownTimer extends CountDownTimer {

    SendCountdownTimer(CountdownReceiver countdownreceiver, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        receiver = countdownreceiver;
    }

    @Override
    public void onFinish() {
        // When the countdown ends, the label becomes the again_send string and countdownState goes back
        // to "完成".
        HideService.countdownText = receiver.service.getResources().getString(R.string.again_send);
        // Uses the same text as HideService.countdownTickAction, which is the action listeners
        // watch for.
        Intent intent = new Intent("倒计时");
        intent.putExtra("数据", HideService.countdownText);
        receiver.service.sendBroadcast(intent);
        HideService.countdownState = "完成";
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the remaining time. For example, 59,999 ms left shows "59s", and
        // 999 ms shows "0s".
        HideService.countdownText = (new StringBuilder(String.valueOf(millisUntilFinished / 1000L))).append("s").toString();
        Intent intent = new Intent("倒计时");
        intent.putExtra("数据", HideService.countdownText);
        receiver.service.sendBroadcast(intent);
        // Every tick marks the countdown as running again, so the state only returns to "完成" in
        // onFinish.
        HideService.countdownState = "倒计时中";
    }

    final CountdownReceiver receiver;
}
