/*
 * Parses the three server replies behind the lease position screen. For every message, the shared
 * wait bar is stopped first. What 133 builds the provider list and, under each provider name, its
 * city names, city ids and provider id; a failed or empty list shows the data-failed dialog. What
 * 134 rebuilds the position lists from branches and their areas. What 136 opens
 * LeaseSelectBoxTypesActivity with the raw box list and the chosen area and branch. A parse error
 * is logged and leaves the lists as far as they were filled.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LeasePositionHandler extends Handler {
	final LeasePositionActivity activity;

	LeasePositionHandler(LeasePositionActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (activity.waitBar != null) {
			activity.waitBar.stopAnimation();
		}
		//  获取代理商
		switch (msg.what) {
		case 133:
			try {
				JSONObject returnOb = new JSONObject(msg.obj.toString());
				if (returnOb.getString("type").equals("success")) {
					JSONArray jAry = returnOb.getJSONArray("data");

					// A success reply with no agents is treated like a failure.
					if (jAry.length() == 0) {

						activity.showDataFailedDialog();
					} else {
						for (int i = 0; i < jAry.length(); i++) {
							JSONObject obj = (JSONObject) jAry.get(i);
							String agentName = obj.getString("agentName");
							String agentId = obj.getString("agentId");

							JSONArray jAry1 = obj.getJSONArray("cities");
							ArrayList<String> temp = new ArrayList<String>();
							ArrayList<String> tempId = new ArrayList<String>();

							// providerNames is appended to, not cleared. The three maps are keyed
							// by agentName, so a repeated name replaces that agent's earlier
							// entries.
							activity.providerNames.add(agentName);
							for (int j = 0; j < jAry1.length(); j++) {
								JSONObject cityOb = (JSONObject) jAry1.get(j);
								temp.add(cityOb.getString("cityName"));
								tempId.add(cityOb.getString("cityId"));
							}

							// The name list and the id list stored under one agent are parallel:
							// index i of one matches index i of the other.
							activity.citiesByProvider.put(agentName, temp);
							activity.positionsByCity.put(agentName, tempId);
							activity.providerIdByName.put(agentName, agentId);
						}
					}
				} else {
					activity.showDataFailedDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 134:
			try {
				JSONObject returnOb = new JSONObject(msg.obj.toString());
				if (returnOb.getString("type").equals("success")) {
					// Here data is a JSON string that is parsed a second time, whereas 133 reads
					// data directly as an array.
					JSONArray jAry = new JSONArray(returnOb
							.getString("data"));
					// The three collections are cleared together so that positionNames and
					// positionIds stay aligned by index.
					activity.positionNames.clear();
					activity.positionIdByName.clear();
					activity.positionIds.clear();
					for (int i = 0; i < jAry.length(); i++) {
						String branchName = jAry.getJSONObject(i).getString(
								"branchName");
						String branchId = jAry.getJSONObject(i).getString(
								"branchId");
						JSONArray secondAry = jAry.getJSONObject(i)
								.getJSONArray("areas");
						for (int j = 0; j < secondAry.length(); j++) {
							String areaName = secondAry.getJSONObject(j)
									.getString("areaName");
							String areaId = secondAry.getJSONObject(j)
									.getString("areaId");
							// Names join branch and area, e.g. branch "North" and area "A1" give
							// "NorthA1". The map stores the branch id under that name, and
							// positionIds gets the area id at the same index.
							String positionName = branchName + areaName;
							activity.positionNames.add(positionName);
							activity.positionIdByName.put(positionName, branchId);
							activity.positionIds.add(areaId);
						}
					}
				} else {

					ToastUtil.showToast(activity, R.string.hqsjsb);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 136:
			try {
				JSONObject returnOb = new JSONObject(msg.obj.toString());
				Log.i("柜子列表", returnOb.toString());
				if (returnOb.getString("type").equals("success")) {
					Intent mIntent = new Intent(
							activity,
							LeaseSelectBoxTypesActivity.class);
					mIntent.putExtra("boxInfoList",
							returnOb.getString("data"));
					// selectedPosition is sent as areaId and selectedPositionId as branchId.
					mIntent.putExtra("areaId",activity.selectedPosition);
					mIntent.putExtra("branchId",activity.selectedPositionId);
					activity.startActivity(mIntent);
					// isRunning is cleared only after the box-types screen has been started.
					HideService.isRunning = false;
				} else {
				
					ToastUtil.showToast(activity, R.string.hqsjsb);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
