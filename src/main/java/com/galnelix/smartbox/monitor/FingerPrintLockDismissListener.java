/*
 * Closes the fingerprint-lock menu popup when a touch is lifted above the top edge of its menu
 * panel.
 */
package com.galnelix.smartbox.monitor;

import android.view.MotionEvent;
import android.view.View;

class FingerPrintLockDismissListener implements View.OnTouchListener {
	final ChangeFingerPrintLockActivity.LockFingerprintMenuPopup holder;
	
	 FingerPrintLockDismissListener(ChangeFingerPrintLockActivity.LockFingerprintMenuPopup popup){
		 holder=popup;
	 }
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = holder.contentView.findViewById(R.id.fingerprint_manager_llt).getTop();
		int y = (int) event.getY();
		// Only the release is checked; y values below the panel's top keep the popup open.
		if (event.getAction() == MotionEvent.ACTION_UP) {
				if (y < height) {
					holder.dismiss();
				}
		}
		// Always returns true, so the touch listener consumes every event it sees.
		return true;
	}
}
