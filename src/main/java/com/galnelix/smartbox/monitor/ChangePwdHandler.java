/*
 * Handles the server reply to a password change on the handler's thread. It parses the JSON and
 * opens a success or failure screen. On success in the change_pwd flow, it first saves the MD5
 * hash of the new password into the activity's preferences.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.TimeTokenUtil;

import org.json.JSONObject;

class ChangePwdHandler extends Handler
{

	final ForgetPassWordActivity3 activity;

	ChangePwdHandler(ForgetPassWordActivity3 act)
	{
		activity=act;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// The wait bar is dismissed before parsing, so it closes even when the reply cannot be
		// parsed.
		if (activity.waitBar != null)
		{
			activity.waitBar.dismiss();
		}
		String str=msg.obj.toString();
		try
		{
			JSONObject jsonObject=new JSONObject(str);
			switch (msg.what)
			{
				case 107://修改密码
					Object type8=jsonObject.get("type");
					if (type8.equals("success"))
					{
						// Other password flows still reach the success screen but leave the stored
						// hash untouched.
						if (HideService.passwordFlow.equals("change_pwd"))
						{
							activity.prefs.edit().putString("MD5加密的密码", TimeTokenUtil.md5Hex(activity.newPassword)).commit();
						}
						activity.startActivity(new Intent(activity, ChangePwdOKActivity.class));
					}
					else
					{
						activity.startActivity(new Intent(activity, ChangePwdLoseActivity.class));
					}
					break;
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
