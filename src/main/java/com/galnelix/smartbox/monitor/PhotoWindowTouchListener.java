/*
 * Dismisses the photo-selection window when a touch is released above the top of the
 * select_photo_llt panel. Every touch is consumed by returning true.
 */
package com.galnelix.smartbox.monitor;

import android.view.MotionEvent;
import android.view.View;

class PhotoWindowTouchListener implements View.OnTouchListener {
    final SelectPhotoWindowActivity activity;
    PhotoWindowTouchListener(SelectPhotoWindowActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int bottom = activity.contentView.findViewById(R.id.select_photo_llt).getTop();
        int y = (int) event.getY();
        // Only ACTION_UP is acted on, so down and move events are swallowed without effect.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < bottom) {
                activity.dismiss();
            }
        }
        return true;
    }
}
