/*
 * Drives the register screen's countdown button from the broadcast text in the "数据" extra. Text
 * equal to the again_send string makes the button clickable; any other text is shown as remaining
 * time with the button disabled.
 */
package com.galnelix.smartbox.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CountdownReceiver2 extends BroadcastReceiver {
    final RegisterSetPwdActivity activity;
    CountdownReceiver2(RegisterSetPwdActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {

        activity.placeholderText = intent.getStringExtra("数据");
        if (activity.placeholderText.equals(activity.getResources().getString(R.string.again_send))) { //此时可点击
            activity.countDownButton.setClickable(true);
            activity.countDownButton.setText(activity.placeholderText);
        } else { //此时不能点击
            activity.countDownButton.setClickable(false);
            activity.countDownButton.setText(activity.placeholderText);
            // At the "1s" tick the stored verification_code is set to null as the countdown runs
            // out.
            if ( activity.placeholderText.equals("1s")) activity.verification_code = null;
        }
    }
}
