/*
 * Resends the verification code to the most recently stored user from UserDao on a worker thread.
 * It uses the stored email when the service's account type is "email", and the stored phone
 * otherwise. The reply goes to handler40.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

class ForgetPassWordCodeThread extends Thread
{

	final ForgetPassWordActivity2 activity;

	ForgetPassWordCodeThread(ForgetPassWordActivity2 act)
	{
		activity=act;
	}

	@Override
	public void run()
	{
		if (HideService.accountType.equals("email"))
		{
			ServerApi.sendEmailVerify(UserDao.getInstance(activity).queryLatestUser().getUserMail(), activity.handler40);
		}
		else
		{
			ServerApi.sendPhoneSms(UserDao.getInstance(activity).queryLatestUser().getUserPhone(), activity.handler40);
		}
	}
}
