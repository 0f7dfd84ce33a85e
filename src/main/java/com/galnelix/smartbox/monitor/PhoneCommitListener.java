/*
 * Commit button of the code screen in phone mode. It hands off to verifyCode, as the email path
 * does.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class PhoneCommitListener implements View.OnClickListener {
	final PhoneModeListener parent;
	
	 PhoneCommitListener(PhoneModeListener listener){
		 parent=listener;
	 }
	
	@Override
	public void onClick(View v) {
		parent.page.verifyCode();
	}
}
