/*
 * Restarts a shared countdown on request. On each start broadcast, whatever timer
 * HideService.countDownTimer holds is cancelled and replaced with a new SendCountdownTimer that
 * ticks every second. The timer lives in a static field so the next broadcast can reach it.
 */
package com.galnelix.smartbox.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts a fresh countdown on each countdownStartAction broadcast, using countdownMillis as the duration in
 * milliseconds.
 */
class CountdownReceiver extends BroadcastReceiver {

    CountdownReceiver(HideService hideService) {
        service = hideService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(HideService.countdownStartAction)) {
        	// Cancelling first leaves only one timer broadcasting. Otherwise two timers would
        	// interleave their labels.
        	if (HideService.countDownTimer != null) {
        		HideService.countDownTimer.cancel();
        	}
        	// The duration is read at broadcast time, so countdownMillis must be set before
        	// sending the start action. If it is still 0, the countdown finishes almost at once.
        	HideService.countDownTimer = new SendCountdownTimer(this, HideService.countdownMillis,1000L);
        	HideService.countDownTimer.start();
        }
    }

    final HideService service;
}
