/*
 * Click listener that closes ThemeDetailsActivity by calling finish(), with no other cleanup.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ThemeDetailsActivity activity;

    CloseClickListener(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
