/*
 * Handles the server reply to a feedback submission after dismissing the wait bar. On success it
 * shows a toast and closes the screen. A logged-out message shows the logout toast, and any other
 * reply shows the failure toast.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class FeedBackHandler extends Handler
{

	final FeedBackActivity activity;

	FeedBackHandler(FeedBackActivity act)
	{
		activity=act;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (activity.waitBar!=null)
		{
			activity.waitBar.dismiss();
		}
		try
		{
			String str=msg.obj.toString();

			JSONObject jsonObject=new JSONObject(str);
			String type=jsonObject.getString("type");
			if (type.equals("success"))
			{
				ToastUtil.showToast(activity, R.string.yhyjcg);
				activity.finish();
			}
			else if (jsonObject.getString("message").equals("用户已注销"))
			{
				ToastUtil.showLogoutToast(activity);
			}
			else
			{
				ToastUtil.showToast(activity, R.string.yhyjsb);
			}

		}
		catch (Exception e)
		{
			// A parse error or a missing type or message key also ends here, and is shown as a
			// failed submission.
			e.printStackTrace();
			ToastUtil.showToast(activity, R.string.yhyjsb);
		}
	}
}
