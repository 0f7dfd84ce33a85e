/*
 * Click listener that finishes DetailedPickRecord; the clicked view is ignored.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class PickRecordBackListener implements View.OnClickListener {
    final DetailedPickRecord activity;

    PickRecordBackListener(DetailedPickRecord activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
