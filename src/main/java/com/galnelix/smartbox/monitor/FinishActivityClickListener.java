/*
 * Click listener that closes the AddFingerprintHelpActivity it was built with, on any click.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

/*
 * 关闭界面监听类
 */
class FinishActivityClickListener implements View.OnClickListener {
	final AddFingerprintHelpActivity activity;

	FinishActivityClickListener(AddFingerprintHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
