package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;

class ChangePwdThread extends Thread
{

	final ForgetPassWordActivity3 activity;

	ChangePwdThread(ForgetPassWordActivity3 act)
	{
		activity=act;
	}

	@Override
	public void run()
	{
		String AESpsw2 = TimeTokenUtil.md5Hex(activity.newPassword);
		ServerApi.updateLoginPwd(activity.userId, AESpsw2, activity.handler41);
	}

}
