/*
 * Opens the details screen for an unpaid order when its row is clicked. It copies that order's
 * fields from the adapter's shared list into Intent extras and starts UnOrderDetailsActivity. It
 * then finishes the hosting activity.
 */
package com.galnelix.smartbox.album.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galnelix.smartbox.monitor.UnOrderDetailsActivity;

/**
 * 进入订单详情点击事件
 *
 */
class OrderDetailClickListener implements View.OnClickListener {
    private final int position;
    final UnpaidOrderAdapter adapter;

    OrderDetailClickListener(UnpaidOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The position is a group index, so every child row of a group opens the same order.
        intent.putExtra("orderId", adapter.orders.get(position).getValue1());
        intent.putExtra("orderNo", adapter.orders.get(position).getValue2());
        intent.putExtra("paymentMethod", adapter.orders.get(position).getValue7());
        intent.putExtra("agentName", adapter.orders.get(position).getValue4());
        intent.putExtra("discountAmount", adapter.orders.get(position).getValue6());
        intent.putExtra("totalAmount", adapter.orders.get(position).getValue5());
        intent.putExtra("items", adapter.orders.get(position).getValue10());
        // The paymentTime extra carries getTimestamp(), the same value the adapter shows as
        // remaining time.
        intent.putExtra("paymentTime", adapter.orders.get(position).getTimestamp());
        intent.setClass(adapter.context, UnOrderDetailsActivity.class);
        // The hosting activity is finished after this start, so adapter.context must be an
        // Activity or the cast that follows throws ClassCastException.
        adapter.context.startActivity(intent);
        ((Activity)adapter.context).finish();
    }
}
