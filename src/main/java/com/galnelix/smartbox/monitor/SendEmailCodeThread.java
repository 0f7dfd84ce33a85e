/*
 * Sends the email verification request off the main thread. The reply goes to the panel's handler,
 * reached through the listener chain.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.util.ServerApi;

class SendEmailCodeThread extends Thread {
	private final String number;
	final SendEmailCodeListener parent;
	
	 SendEmailCodeThread(SendEmailCodeListener listener, String str) {
		 parent=listener;
		 number=str;
	 }
	
	@Override
	public void run() {
		ServerApi.sendEmailVerify(number, parent.parent.page.handler);
	}
}
