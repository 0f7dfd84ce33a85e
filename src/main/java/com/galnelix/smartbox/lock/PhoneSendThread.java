/*
 * Sends the SMS verification request for the screen's phone off the main thread; the reply is
 * delivered to handler5.
 */
package com.galnelix.smartbox.lock;

import com.galnelix.smartbox.util.ServerApi;

class PhoneSendThread extends Thread {
	final LockControlPhone phone;

PhoneSendThread(LockControlPhone phone) {
	this.phone = phone;
}

	@Override
    public void run()
    {
		ServerApi.sendPhoneSms(phone.phone, phone.handler5);
    }
}
