/*
 * Turns the server's order reply into an OrderInfo and opens the order-success screen. Only what
 * 189 is handled. On a success type, each field of data is copied into an OrderInfo that travels
 * to OrderSuccessActivity as the orderBean extra. Otherwise the server's message is shown as a
 * short toast. A missing key throws JSONException, which is logged, and no screen opens.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.galnelix.smartbox.lease.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

class LeaseEquipmentHandler extends Handler {
	final LeaseEquipmentActivity activity;

	LeaseEquipmentHandler(LeaseEquipmentActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 189:
			String orderStr = msg.obj.toString();
			JSONObject obj11;
			try {
				obj11 = new JSONObject(orderStr);
				if (obj11.getString("type").equals("success")) {
					Intent mIntent1 = new Intent();
					JSONObject obj12 = obj11.getJSONObject("data");
					OrderInfo info = new OrderInfo();
					info.setOrderNum(obj12.getString("orderNum"));
					info.setUserId(obj12.getString("userId"));
					info.setUserPhone(obj12.getString("userPhone"));
					info.setOrderTime(obj12.getString("orderTime"));
					info.setUserName(obj12.getString("userName"));
					info.setUserArea(obj12.getString("userArea"));
					// The four counts come from the keys chu, lk, os and xin and stay strings.
					info.setNumChu(obj12.getString("chu"));
					info.setNumLk(obj12.getString("lk"));
					info.setNumOs(obj12.getString("os"));
					info.setNumXin(obj12.getString("xin"));

					// putExtra accepts OrderInfo here, so OrderInfo must be Serializable or
					// Parcelable for this call to compile.
					mIntent1.putExtra("orderBean", info);
					Log.e(LeaseEquipmentActivity.tag, info.toString());

					mIntent1.setClass(activity, OrderSuccessActivity.class);
					activity.startActivity(mIntent1);
				} else {
					Toast.makeText(activity.context,
							obj11.getString("message"), Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		}
	}
}
