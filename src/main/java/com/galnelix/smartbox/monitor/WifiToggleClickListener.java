/*
 * Flips ConnectionWifiActivity's clickable flag on each click. It keeps checkStatus, nextButton's
 * clickability and checkText's colour in step with the flag: main_color when on, text_light when
 * off.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class WifiToggleClickListener implements View.OnClickListener {
    final ConnectionWifiActivity activity;

    WifiToggleClickListener(ConnectionWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.clickable) {
            // The flag changes first and is then copied to the checkbox and the next button, so
            // both always match it.
            this.activity.clickable = false;
            this.activity.checkStatus.setChecked(this.activity.clickable);
            this.activity.nextButton.setClickable(this.activity.clickable);
            this.activity.checkText.setTextColor(this.activity.getResources().getColor(R.color.text_light));
            return;
        }
        // Reached only when clickable was false, so the next button becomes usable again.
        this.activity.clickable = true;
        this.activity.checkStatus.setChecked(this.activity.clickable);
        this.activity.nextButton.setClickable(this.activity.clickable);
        this.activity.checkText.setTextColor(this.activity.getResources().getColor(R.color.main_color));
    }
}
