/*
 * Reacts to two server replies for the fingerprint screen. A 181 reply carries the box's network
 * status. When the box is online ("0"), it sends the add task with the service's user id and
 * finger slot. Otherwise it restarts the activity's worker, unless the screen is finishing. A 185
 * reply closes the screen with result 1 on success and result 2 otherwise.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

import org.json.JSONObject;

class FingerPrintHandler extends Handler
{

	final FingerPrintActivity activity;

	FingerPrintHandler(FingerPrintActivity act)
	{
		activity=act;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 181:
			try
			{
				// A null 181 reply does nothing.
				if (msg.obj != null)
				{
					String result = msg.obj.toString();
					JSONObject jo = new JSONObject(result);
					JSONObject jo2 = jo.getJSONObject("data");
					String networkStatus = jo2.getString("networkStatus");//"0"在线
					if (networkStatus.equals("0"))
					{
						//发送获取锁状态的任务
						ServerApi. transmitAddTask(activity.boxNum, HideService.userId, HideService.fingerSlot, activity.handler);
					}
					else
					{
						// Skipping the restart while finishing avoids starting work for a screen
						// that is closing.
						if (!activity.isFinishing())
						{
							activity.restartWorker();
						}
						
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
			

		case 185://验证支付密码是否正确
			try
			{
				String result = msg.obj.toString();
				JSONObject jsonObject = new JSONObject(result);
				String type = jsonObject.getString("type");
				if (type.equals("success"))
				{
					//打开成功，结束aty，传值返回
					activity.setResult(1);
					activity.finish();
				}
				else
				{
					//支付密码错误
					activity.setResult(2);
					activity.finish();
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
