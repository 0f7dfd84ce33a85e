/*
 * Opens AddFingerprintHelpActivity from AddFingerprintNetActivity when the view it is attached to
 * is clicked.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final AddFingerprintNetActivity activity;

    HelpClickListener(AddFingerprintNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AddFingerprintHelpActivity.class));
    }
}
