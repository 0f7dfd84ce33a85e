/*
 * Touch listener that gives the usingText view a pressed look. It switches to the skin colour
 * text_white on finger down and back to text_color_bg on release.
 */
package com.galnelix.smartbox.monitor;

import android.view.MotionEvent;
import android.view.View;

class TextColorTouchListener implements View.OnTouchListener {
    final ThemeDetailsActivity activity;

    TextColorTouchListener(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.skinChanger16.setTextColor(activity.usingText, "text_white");
                break;
            case MotionEvent.ACTION_UP:
                activity.skinChanger16.setTextColor(activity.usingText, "text_color_bg");
                break;
        }
        // Returning false leaves the event unconsumed, so the view's click handling still runs.
        // Other actions, such as cancel, leave the colour as it is.
        return false;
    }

}
