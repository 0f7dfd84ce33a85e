/*
 * On click sends the user from the boot pages to LoginActivity and finishes the boot screen, so
 * Back does not return to it.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.view.View;

class BootPageClickListener implements android.view.View.OnClickListener {
	final BootPageActivity activity;

	BootPageClickListener(BootPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
