/*
 * Serves two messages for the low update screen. Message 666 from the progress thread redraws the
 * bar and the percent text from activity.progress. Message 149 answers the need-update query. Its
 * data is either a JSON object with needUpdate or a bare value; "0" in either form means the
 * update is done. In that case it shows a toast, stops the timer and the progress thread, and
 * returns "update_ok" with result 1.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class HardwareUpdateLowHandler extends Handler
{

	final HardwareUpdateLowActivity activity;

	HardwareUpdateLowHandler(HardwareUpdateLowActivity act)
	{
		activity=act;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 666:

				activity.progressBar.setProgress(activity.progress);
				activity.progressText.setText(activity.progress + "%");

				break;

			case 149:
				//检测锁板是否需要升级

				try
				{
					JSONObject jsonObject=new JSONObject(msg.obj.toString());
					String type=jsonObject.getString("type");

					if (type.equals("success"))
					{

						String data=jsonObject.get("data").toString();
						// Any "{" in the data means it is parsed as an object. Data
						// {"needUpdate":"0"} and data "0" both finish the screen, while "1" keeps
						// polling.
						if (data.contains("{"))
						{
							JSONObject jsonObject2=new JSONObject(data);
							String needUpdate=jsonObject2.getString("needUpdate");

							if (needUpdate.equals("0"))
							{
								ToastUtil.showToast(activity, R.string.up_success);

								activity.timer.cancel();
								activity.isActive = false;

								Intent intent2 = new Intent();
								intent2.putExtra("update", "update_ok");
								activity.setResult(1, intent2);
								activity.finish();
							}
						}
						else
						{
							if (data.equals("0"))
							{
								ToastUtil.showToast(activity, R.string.up_success);

								activity.timer.cancel();
								activity.isActive = false;

								Intent intent2 = new Intent();
								intent2.putExtra("update", "update_ok");
								activity.setResult(1, intent2);
								activity.finish();
							}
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
