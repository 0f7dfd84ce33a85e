/*
 * Click listener whose onClick does nothing, so clicks on the view it is attached to have no
 * effect.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final ThemeDetailsActivity activity;

    NoOpClickListener(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}
