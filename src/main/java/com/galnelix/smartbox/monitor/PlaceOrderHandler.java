/*
 * Shared reply handler for placing an order. waitBar may be null and is dismissed if set, and the
 * activity passed in is finished on success. Only message 145 is parsed; on success the order id,
 * number and total amount are copied into a Triple for payment.
 */
package com.galnelix.smartbox.monitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.db.Triple;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

/**
 * 快速租箱和续租下单（145）的回复：成功则带着订单（Triple）去 ConfirmPayActivity 支付，否则显示原因。
 */
class PlaceOrderHandler extends Handler {
	final Activity activity;
	MyWaitbar waitBar;

	PlaceOrderHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissed before the what check, so any message closes the wait bar.
		if (waitBar != null) {
			waitBar.dismiss();
		}
		if (msg.what != 145)
			return;
		try {
			JSONObject json = new JSONObject(msg.obj.toString());
			if (json.getString("type").equals("success")) {
				JSONObject data = json.getJSONObject("data");
				Triple orderInfo = new Triple();
				orderInfo.setOrderId(data.getString("orderId"));
				orderInfo.setOrderNo(data.getString("orderNo"));
				orderInfo.setTotalAmount(data.getString("totalAmount"));
				Intent intent = new Intent(activity, ConfirmPayActivity.class);
				intent.putExtra("orderInfo", orderInfo);
				activity.startActivity(intent);
				activity.finish();
			} else if (json.getString("message").equals("柜子已锁定或已使用,无法下单")) {
				ToastUtil.showToast(activity, R.string.order_error2);
			} else if (json.getString("message").equals("已存在未支付订单")) {
				ToastUtil.showToast(activity, R.string.order_error3);
			} else {
				ToastUtil.showToast(activity, R.string.order_error);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(activity, R.string.order_error);
		}
	}
}
