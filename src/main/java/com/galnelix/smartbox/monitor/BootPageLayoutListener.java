/*
 * Measures the spacing between the first two indicator dots once layout has placed them.
 */
package com.galnelix.smartbox.monitor;

import android.view.ViewTreeObserver;

class BootPageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final BootPageActivity activity;

	BootPageLayoutListener(BootPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Removing itself first makes this run only once; with dot lefts of 10 and 40 the spacing
		// is 30, and at least two children are needed.
		activity.pointGroup.getViewTreeObserver().removeGlobalOnLayoutListener(
				this);
		activity.pointSpacing = activity.pointGroup.getChildAt(1).getLeft()
				- activity.pointGroup.getChildAt(0).getLeft();
		System.out.println("圆点距离:" + activity.pointSpacing);
	}

}
