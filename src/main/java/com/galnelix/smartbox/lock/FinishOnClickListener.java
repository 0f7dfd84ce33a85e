/*
 * Click listener that closes its ShakeActivity by calling finish on it.
 */
package com.galnelix.smartbox.lock;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	final ShakeActivity activity;

	FinishOnClickListener(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
