/*
 * Lets DeleteUserPopup close when the user taps the space above its button layout.
 */
package com.galnelix.smartbox.monitor;

import android.view.MotionEvent;
import android.view.View;

class DeleteUserTouchListener implements View.OnTouchListener {
    final DeleteUserPopup popup;

    DeleteUserTouchListener(DeleteUserPopup popup) {
        this.popup = popup;
    }

    // Dismisses the popup when a touch is released above its content
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int bottom = this.popup.contentView.findViewById(R.id.delete_user_llt).getTop();
        int y = (int) event.getY();
        // Action 1 is ACTION_UP, so only lifting the finger counts. Points at or below
        // delete_user_llt's top keep the popup open.
        if (event.getAction() == 1 && y < bottom) {
            this.popup.dismiss();
        }
        // Returns true, so every touch is consumed.
        return true;
    }
}
