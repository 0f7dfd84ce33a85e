/*
 * Worker thread that sends a verification code to the contact typed on the activity. It uses SMS
 * when ToastUtil judges the contact a phone number and email otherwise; the reply goes to
 * handler40.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

class ForgetPassWordCheckThread extends Thread
{

	final ForgetPassWordHandler handler;

	ForgetPassWordCheckThread(ForgetPassWordHandler han)
	{
		handler=han;
	}

	@Override
	public void run()
	{
		if (ToastUtil.isPhoneNumber(handler.activity.contact))
		{
			//发送短信
			ServerApi.sendPhoneSms(handler.activity.contact, handler.activity.handler40);
		}
		else
		{
			//发送邮件
			ServerApi.sendEmailVerify(handler.activity.contact, handler.activity.handler40);
		}
	}
}
