/*
 * Handles address replies for AddressManagerActivity: 160 fills or empties the address list, while
 * a success on 162 or 163 asks for the delivery addresses again through handler16. Every message
 * first stops the current waitBar, and any exception is only printed.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galnelix.smartbox.album.adapter.AddressAdapter;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取所有地址信息的handler
 */
class AddressManagerHandler extends Handler {
	final AddressManagerActivity activity;

	AddressManagerHandler(AddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			if (activity.waitBar != null) {
				activity.waitBar.stopAnimation();
			}
			if (msg.what == 160) {
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				String type = jsonObject.getString("type");
				if (type.equals("success")) {
					activity.noneImage.setVisibility(View.GONE);
					// An empty list is detected by the literal "[]" string: the placeholder image
					// and a toast appear and the adapter is removed.
					if (jsonObject.getString("data").equals("[]")) {
						activity.noneImage.setVisibility(View.VISIBLE);
						ToastUtil.showToast(activity, R.string.data_null);
						activity.addressListView.setAdapter(null);
					} else {
						activity.addressList = new JSONArray();
						activity.addressList = jsonObject.getJSONArray("data");
						// The adapter gets the current waitBar, the skin helper and handler16, the
						// same handler used for the reload request below.
						activity.adapter = new AddressAdapter(activity,
								activity.addressList, activity.waitBar,
								activity.skinChangeUtil, activity.handler16);
						activity.addressListView.setAdapter(activity.adapter);
					}
				}
			} else if (msg.what == 163
					|| msg.what == 162) {
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				String type = jsonObject.getString("type");
				if (type.equals("success")) {
					ServerApi.getDeliveryAddresses(HideService.userId, activity.handler16);
					// A new wait bar replaces the stopped one while the list reloads; the stop at
					// the top of handleMessage ends whichever bar is current when the next message
					// arrives here.
					activity.waitBar = new MyWaitbar(activity, 60);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
