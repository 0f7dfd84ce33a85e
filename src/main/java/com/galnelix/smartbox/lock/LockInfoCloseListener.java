/*
 * Click listener that only finishes LockInfoActivity, closing the info screen when the bound view
 * is tapped.
 */
package com.galnelix.smartbox.lock;

import android.view.View;

class LockInfoCloseListener implements View.OnClickListener
{
	final LockInfoActivity activity;

LockInfoCloseListener(LockInfoActivity activity) {
	this.activity = activity;
}

	@Override
	public void onClick(View v) 
	{
		activity.finish();
	}
}
