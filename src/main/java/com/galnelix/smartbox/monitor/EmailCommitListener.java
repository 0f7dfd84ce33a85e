/*
 * Commit button of the code screen in email mode. It only hands off to the panel's verifyCode.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class EmailCommitListener implements View.OnClickListener {
	final EmailModeListener parent;
	
	 EmailCommitListener(EmailModeListener listener){
		 parent=listener;
	 }
	
	@Override
	public void onClick(View v) {
		
		parent.page.verifyCode();
	}
}
