/*
 * Lists OrderInfo records, one recycled row each, showing the order number, the order time and the
 * user's area. The time goes through DateUtils2.formatDateTimeFromMillis. The list is kept by
 * reference and read on every call, so the caller changes it and then refreshes the adapter.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnelix.smartbox.lease.OrderInfo;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;

/**
 * 预订订单列表：订单号、预订时间和区域。
 */
public class OrderManagerAdapter extends BaseAdapter {
	private ArrayList<OrderInfo> orders;
	private LayoutInflater inflater;

	public OrderManagerAdapter(Context context, ArrayList<OrderInfo> orders) {
		this.orders = orders;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The layout is inflated and its three TextViews are looked up only for a new row.
		// Recycled rows reuse the holder stored in the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.order_manage_item, null);
			holder.orderNum = (TextView) convertView.findViewById(R.id.order_num_tv);
			holder.orderTime = (TextView) convertView.findViewById(R.id.order_time_tv);
			holder.userArea = (TextView) convertView.findViewById(R.id.order_area_tv);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		OrderInfo order = orders.get(position);
		holder.orderNum.setText(order.getOrderNum());
		// getOrderTime is handed over as epoch milliseconds.
		holder.orderTime.setText(DateUtils2.formatDateTimeFromMillis(order.getOrderTime()));
		holder.userArea.setText(order.getUserArea());
		return convertView;
	}

	class ViewHolder {
		TextView orderNum;
		TextView orderTime;
		TextView userArea;
	}
}
