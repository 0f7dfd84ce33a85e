/*
 * Touch listener for DeleteUserPopup2's content view. It dismisses the popup when a finger is
 * lifted above the top edge of the delete_user_llt panel.
 */
package com.galnelix.smartbox.monitor;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class PopupOutsideTouchListener implements OnTouchListener {
    final DeleteUserPopup2 popup;

    @Override
    public boolean onTouch(View view, MotionEvent event)  {
        int i = popup.contentView.findViewById(R.id.delete_user_llt).getTop();
        int j = (int)event.getY();
        // Action 1 is MotionEvent.ACTION_UP; for example, with the panel top at 600, a release at
        // y 400 closes the popup.
        if (event.getAction() == 1) {
            if (j < i) {
                popup.dismiss();
            }
        }
        // Returning true consumes every touch on the content view, not only the ones that dismiss.
        return (true);
    }

    PopupOutsideTouchListener(DeleteUserPopup2 deleteUserPopup) {
        super();
        popup = deleteUserPopup;
    }
}
