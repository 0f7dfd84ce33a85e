/*
 * Starts the SMS code request and the resend countdown together. Unlike the email path, it does no
 * network-type check first.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class SendPhoneCodeListener implements View.OnClickListener {
	final PhoneModeListener parent;
	private final String number;
	
	 SendPhoneCodeListener(PhoneModeListener listener, String str){
		 parent=listener;
		 number=str;
	 }
	
	@Override
	public void onClick(View v) {
		
		new SendPhoneCodeThread(this,number).start();
		parent.page.startCountDown();
	}
}
