/*
 * Counts down without doing anything on each tick; when the time runs out it has the
 * add-fingerprint activity build its timeout dialog and then shows activity.dialog.
 */
package com.galnelix.smartbox.monitor;

import android.os.CountDownTimer;

class AddFingerprintTimer extends CountDownTimer {
    private final AddFingerprintActivity activity;

    AddFingerprintTimer(AddFingerprintActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    /**
     * CountDownTimer calls this once after millisInFuture has elapsed, unless the timer was
     * cancelled first.
     */
    @Override
    public void onFinish() {
        activity.createTimeoutDialog();
        activity.dialog.show();
    }
}
