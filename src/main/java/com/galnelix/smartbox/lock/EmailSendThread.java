/*
 * Sends the email verification request off the main thread; the reply is delivered to the screen's
 * handler4.
 */
package com.galnelix.smartbox.lock;

import com.galnelix.smartbox.util.ServerApi;

class EmailSendThread extends Thread {
	final LockControlEmail email;

EmailSendThread(LockControlEmail email) {
	this.email = email;
}

@Override
    public void run()
    {
		ServerApi.sendEmailVerify(email.email, email.handler4);
    }
}
