/*
 * Drives the first step of password recovery from server replies. Reply 100 answers the login-name
 * check: a usable name means there is no such account, so the countdown stops and a toast is
 * shown. A duplicate name means the account exists, so ForgetPassWordCheckThread sends the code.
 * Replies 101 and 102 answer the code sends with data of the form userId@code, which is stored on
 * the activity for checking later.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class ForgetPassWordHandler extends Handler
{

	final ForgetPassWordActivity2 activity;

	ForgetPassWordHandler(ForgetPassWordActivity2 act)
	{
		activity=act;
	}

	@Override
	public void handleMessage(Message msg)
	{
		String str=msg.obj.toString();
		try
		{
			JSONObject jsonObject=new JSONObject(str);
			switch (msg.what)
			{
				case 100://检查用户名是否重复
					String type1=jsonObject.getString("type");
					if (type1.equals("success"))
					{
						if (jsonObject.getString("message").equals("登录名称可以使用"))
						{
							// The send button is reset only if a countdown was started.
							if (activity.countDownTimer != null)
							{
								activity.countDownTimer.cancel();
								activity.sendCodeButton.setText(activity.getResources().getString(R.string.again_send));
								activity.sendCodeButton.setClickable(true);
							}
							ToastUtil.showToast(activity, R.string.account_no);
						}
					}
					else if (type1.equals("error"))
					{
						if (jsonObject.getString("message").equals("登录名重复"))
						{
							new ForgetPassWordCheckThread(this).start();
						}
						else
						{
							ToastUtil.showToast(activity, R.string.getRegister_error);
						}
					}
					break;
				case 101:
					String type2=jsonObject.getString("type");
					if (type2.equals("success"))
					{
						String result = jsonObject.getString("data");
						// Example: data "42@1234" gives userId "42" and sentCode "1234". Data
						// without "@" throws, and the catch below shows the error toast.
						activity.sentCode = result.split("@")[1];
						activity.userId = result.split("@")[0];
					}
					else
					{
						ToastUtil.showToast(activity, R.string.getRegister_error);
					}
					break;
				case 102:
					String type3=jsonObject.getString("type");
					if (type3.equals("success"))
					{
						String result = jsonObject.getString("data");
						activity.sentCode = result.split("@")[1];
						activity.userId = result.split("@")[0];
					}
					else
					{
						ToastUtil.showToast(activity, R.string.getRegister_error);
					}
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ToastUtil.showToast(activity, R.string.getRegister_error);
		}
	}
}
