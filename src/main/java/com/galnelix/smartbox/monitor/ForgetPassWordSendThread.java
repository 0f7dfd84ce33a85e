/*
 * Worker thread that asks the server whether the entered contact is an existing login name; the
 * answer goes to handler40.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.util.ServerApi;

class ForgetPassWordSendThread extends Thread
{

	final ForgetPassWordActivity2 activity;

	ForgetPassWordSendThread(ForgetPassWordActivity2 act)
	{
		activity=act;
	}

	@Override
	public void run()
	{
		ServerApi.checkLoginName(activity.contact, activity.handler40);
	}
}
