/*
 * Touch listener on the remark popup's content view that dismisses the popup when a finger is
 * lifted above the update_remark_llt block.
 */
package com.galnelix.smartbox.monitor;

import android.view.MotionEvent;
import android.view.View;

/*
 * popupWindow触摸事件监听类
 */
class PopupTouchDismissListener implements View.OnTouchListener {

    final UpdateRemarkPopupWindow popup;

    PopupTouchDismissListener(UpdateRemarkPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	
    int height = popup.contentView.findViewById(R.id.update_remark_llt).getTop();
    	
    	int y = (int) event.getY();
		// With a block top of 400, lifting at y 300 dismisses and lifting at y 450 does not;
		// returning true consumes every touch.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		return true;
    }
}
