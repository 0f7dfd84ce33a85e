/*
 * Turns an order-list server reply into OrderInfo objects for OrderManageActivity. On a success
 * type, each entry of the data array is copied field by field into an OrderInfo appended to
 * orderList, then initList is called once to show them. Any message is parsed this way, whatever
 * its what code.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.lease.OrderInfo;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderListHandler extends Handler {
	final OrderManageActivity activity;

	OrderListHandler(OrderManageActivity orderManageActivity) {
		super();
		this.activity = orderManageActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			String s = msg.obj.toString();
			JSONObject result = new JSONObject(s);
			String type = result.getString("type");
			if (type.equals("success")) {
				JSONArray data = result.getJSONArray("data");
				// Every field is required, so a missing one throws into the outer catch; orders
				// added before it stay in orderList and initList is not called.
				for (int i = 0; i < data.length(); i++) {
					JSONObject obj = data.getJSONObject(i);
					String orderNum = obj.getString("orderNum");
					String userId = obj.getString("userId");
					String userPhone = obj.getString("userPhone");
					String orderTime = obj.getString("orderTime");
					String userName = obj.getString("userName");
					String userArea = obj.getString("userArea");
					String chu = obj.getString("chu");
					String lk = obj.getString("lk");
					String os = obj.getString("os");
					String xin = obj.getString("xin");
					OrderInfo info = new OrderInfo();
					info.setOrderNum(orderNum);
					info.setUserId(userId);
					info.setUserPhone(userPhone);
					info.setOrderTime(orderTime);
					info.setUserName(userName);
					info.setUserArea(userArea);
					info.setNumChu(chu);
					info.setNumLk(lk);
					info.setNumOs(os);
					info.setNumXin(xin);
					// orderList is only appended to here, so repeated replies add to the orders
					// already held.
					activity.orderList.add(info);
				}
				activity.initList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
