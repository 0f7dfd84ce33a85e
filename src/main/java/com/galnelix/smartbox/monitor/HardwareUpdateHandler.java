/*
 * Turns update-status replies (149) from the poll into screen changes. DOWNLOADING shows tv2.
 * UPDATE_SUCCESS shows tv2 and tv3, stops the countdown, toasts, and closes with "update_ok" two
 * seconds later. UPDATE_FAIL stops the countdown and posts the error runnable after one second.
 * Any other data value leaves the screen as it is, and the timer keeps polling.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class HardwareUpdateHandler extends Handler
{
	
	final HardwareUpdateActivity activity;
	

	HardwareUpdateHandler(HardwareUpdateActivity act)
	{
		activity=act;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 149:
				//获取控制板升级状态
				try
				{
					JSONObject jsonObject=new JSONObject(msg.obj.toString());
					String type=jsonObject.getString("type");
					if (type.equals("success"))
					{
						String data=jsonObject.get("data").toString();
						if (data.equals("DOWNLOADING"))
						{
							activity.tv2.setVisibility(View.VISIBLE);
						}
						else if (data.equals("UPDATE_SUCCESS"))
						{
							activity.tv2.setVisibility(View.VISIBLE);
							activity.tv3.setVisibility(View.VISIBLE);

							// Stopping the timer first keeps it from reporting a timeout error
							// while the delayed close is pending.
							activity.timer.cancel();

							ToastUtil.showToast(activity, R.string.up_success);

							//Toast写完又急着finish，用户没看清楚
							activity.update. postDelayed(new HardwareUpdateSuccessRunnable(this), 2000);
						}
						else if (data.equals("UPDATE_FAIL"))
						{
							activity.timer.cancel();
							//服务器显示升级失败，主动终止倒计时
							activity.update. postDelayed(new HardwareUpdateErrorRunnable(this), 1000);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
		}
	}
}
