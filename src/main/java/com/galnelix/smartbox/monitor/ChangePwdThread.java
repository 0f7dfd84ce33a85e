/*
 * Runs on a worker thread. It hashes the activity's new password with MD5 and sends it with the
 * user id to the server, which replies to handler41.
 */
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
		String newPasswordMd5 = TimeTokenUtil.md5Hex(activity.newPassword);
		ServerApi.updateLoginPwd(activity.userId, newPasswordMd5, activity.handler41);
	}

}
