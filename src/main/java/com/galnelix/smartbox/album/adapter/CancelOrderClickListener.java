/*
 * Cancels an unpaid order on click: it sends ServerApi a status of "CANCEL" for the order at the
 * stored group position, using that order's getValue1() and the adapter's Handler.
 */
package com.galnelix.smartbox.album.adapter;

import android.view.View;

import com.galnelix.smartbox.util.ServerApi;

/**
 * 取消定单按钮点击事件
 *
 */
class CancelOrderClickListener implements View.OnClickListener {
    private final int position;
    final UnpaidOrderAdapter adapter;

    CancelOrderClickListener(UnpaidOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ServerApi.updateOrderStatus(adapter.orders.get(position).getValue1(), "CANCEL", adapter.handler);
    }
}
