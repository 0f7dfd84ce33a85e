/*
 * Sends the SMS verification request off the main thread and delivers the reply to the panel's
 * handler through the listener chain.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.util.ServerApi;

class SendPhoneCodeThread extends Thread {
	final SendPhoneCodeListener parent;
	private final String number;
	
	 SendPhoneCodeThread(SendPhoneCodeListener listener, String str){
		 parent=listener;
		 number=str;
	 }
	
	@Override
	public void run() {
		ServerApi.sendPhoneSms(number, parent.parent.page.handler);
	}
}
