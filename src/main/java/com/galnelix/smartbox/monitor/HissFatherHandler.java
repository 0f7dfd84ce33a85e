/*
 * Applies box status replies to the monitoring screen. On a 154 success, it reads box_list from
 * the nested data and finds entries whose boxNum matches HideService.currentBoxNum. While
 * BoxMonitoring is running, it sets that screen's network, door, shake and battery icons and
 * labels through the activity's skin changer. The views written belong to the static
 * BoxMonitoring.instance2, not to this activity, so that instance must be set. A "logout" message
 * or a 174 message shows the logout toast.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HissFatherHandler extends Handler
{

	final HissFatherActivity activity;

	HissFatherHandler(HissFatherActivity act)
	{
		activity=act;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		try
		{
			switch (msg.what)
			{
				case 154:
					JSONObject jsonObject=new JSONObject(msg.obj.toString());
					String type=jsonObject.getString("type");
					if (type.equals("success"))
					{
						// The data field holds a JSON string, so it is parsed a second time before
						// box_list is read.
						JSONObject jsonObject3=new JSONObject(jsonObject.getString("data"));
						JSONArray jsonObject2s=jsonObject3.getJSONArray("box_list");
						// Every matching entry is applied in order, so with duplicate boxNum
						// entries the last one wins.
						for (int i=0; i < jsonObject2s.length(); i++)
						{
							JSONObject jsonObject2=(JSONObject)jsonObject2s.get(i);
							if (jsonObject2.getString("boxNum").equals(HideService.currentBoxNum))
							{
								// The running check uses pausedContext and the class name. When
								// BoxMonitoring is not running, no view is touched.
								if (ToastUtil.isActivityRunning(activity.pausedContext, "com.galnelix.smartbox.monitor.BoxMonitoring"))
								{
									// All four fields are read before any view changes. A missing
									// key throws JSONException, which is only printed.
									String networkStatus=jsonObject2.getString("networkStatus");
									String lockStatus=jsonObject2.getString("doorStatus");
									String shake=jsonObject2.getString("shakeInfo");
									String power=jsonObject2.getString("powerStatus");

									//0-wifi,1-2G/3G/4G，2-无网络
									if (networkStatus.equals("2"))
									{
										activity.skinChanger.applySkin(BoxMonitoring.instance2. netImage, "network_error");
										BoxMonitoring.instance2. netText.setText(BoxMonitoring.instance2.getResources().getString(R.string.wl));
									}
									else if (networkStatus.equals("0"))
									{
										activity.skinChanger.applySkin(BoxMonitoring.instance2. netImage, "network_monitoring_wifi");
										BoxMonitoring.instance2. netText.setText(BoxMonitoring.instance2.getResources().getString(R.string.wifi));
									}
									else if (networkStatus.equals("1"))
									{
										activity.skinChanger.applySkin(BoxMonitoring.instance2. netImage, "network_monitoring_3g");
										BoxMonitoring.instance2. netText.setText(BoxMonitoring.instance2.getResources().getString(R.string.g));
									}

									//0-close，1-open，2-noway，3-timeout，5-fingerprint
									if (lockStatus.equals("2"))
									{
										activity.skinChanger.applySkin(BoxMonitoring.instance2. openImage, "box_status_noway");
										BoxMonitoring.instance2. openText.setText(BoxMonitoring.instance2.getResources().getString(R.string.noway));
									}
									else if (lockStatus.equals("5"))
									{
										activity.skinChanger.applySkin(BoxMonitoring.instance2. openImage, "box_status_fingerprint");
										BoxMonitoring.instance2. openText.setText(BoxMonitoring.instance2.getResources().getString(R.string.fingerprint_authentication));
									}
									else if (lockStatus.equals("1"))
									{
										activity.skinChanger.applySkin(BoxMonitoring.instance2. openImage, "box_status_open");
										BoxMonitoring.instance2. openText.setText(BoxMonitoring.instance2.getResources().getString(R.string.zckq));
									}
									else if (lockStatus.equals("0"))
									{
										activity.skinChanger.applySkin(BoxMonitoring.instance2. openImage, "box_status_close");
										BoxMonitoring.instance2. openText.setText(BoxMonitoring.instance2.getResources().getString(R.string.gmgb));
									}
									else if (lockStatus.equals("3"))
									{
										activity.skinChanger.applySkin(BoxMonitoring.instance2. openImage, "box_status_overtime");
										BoxMonitoring.instance2. openText.setText(BoxMonitoring.instance2.getResources().getString(R.string.gmcs));
									}

									// Shake values other than 1 and 0 keep the current status icon
									// and text.
									if (shake.equals("1"))
									{
										activity.skinChanger.applySkin(BoxMonitoring.instance2. statusImage, "box_status_shake");
										BoxMonitoring.instance2. statusText.setText(BoxMonitoring.instance2.getResources().getString(R.string.yczd));
									}
									else if (shake.equals("0"))
									{
										activity.skinChanger.applySkin(BoxMonitoring.instance2. statusImage, "box_status_default");
										BoxMonitoring.instance2. statusText.setText(BoxMonitoring.instance2.getResources().getString(R.string.box_normal));
									}

									// A power value with "@" is split, and the part after it picks
									// the battery level. For example, "abc@60" selects battery_60.
									// A level other than 20, 40, 60, 80 or 100 keeps the old icon,
									// but the label is still set. A value without "@" gets the
									// power icon and the other label.
									if (power.contains("@"))
									{
										String[] imei_powers=power.split("@");
										if (imei_powers[1].equals("20"))
										{
											activity.skinChanger.applySkin(BoxMonitoring.instance2. batteryImage, "battery_20");
										}
										else if (imei_powers[1].equals("40"))
										{
											activity.skinChanger.applySkin(BoxMonitoring.instance2. batteryImage, "battery_40");
										}
										else if (imei_powers[1].equals("60"))
										{
											activity.skinChanger.applySkin(BoxMonitoring.instance2. batteryImage, "battery_60");
										}
										else if (imei_powers[1].equals("80"))
										{
											activity.skinChanger.applySkin(BoxMonitoring.instance2. batteryImage, "battery_80");
										}
										else if (imei_powers[1].equals("100"))
										{
											activity.skinChanger.applySkin(BoxMonitoring.instance2. batteryImage, "battery_100");
										}

										BoxMonitoring.instance2. batteryText.setText(BoxMonitoring.instance2.getResources().getString(R.string.dcgd));
									}
									else if (!power.contains("@"))
									{
										activity.skinChanger.applySkin(BoxMonitoring.instance2. batteryImage, "battery_monitoring_power");
										BoxMonitoring.instance2. batteryText.setText(BoxMonitoring.instance2.getResources().getString(R.string.sdgd));
									}
								}
							}
						}
					}
					else if (jsonObject.getString("message").equals("logout"))
					{
						ToastUtil.showLogoutToast(activity);
					}
					break;

				// A 174 message needs no payload; it always shows the logout toast.
				case 174:
					ToastUtil.showLogoutToast(activity);
					break;
			}
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}
	}
}
