/*
 * Hands the order at the clicked position in OrderManageActivity.orderList to the detail screen;
 * position indexes that list directly, so the list and the adapter rows must stay in the same
 * order.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击预订订单：打开订单详情（OrderInformationActivity, extra "item_info"）。
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final OrderManageActivity activity;

	OrderItemClickListener(OrderManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, OrderInformationActivity.class);
		intent.putExtra("item_info", activity.orderList.get(position));
		activity.startActivity(intent);
	}
}
