/*
 * Starts payment for an unpaid order. It fills the adapter's shared orderInfo Triple from the
 * clicked order and places it in a Bundle. It then picks the payment screen by the order's
 * getValue7() method.
 */
package com.galnelix.smartbox.album.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnelix.smartbox.monitor.CashPayOrderActivity;
import com.galnelix.smartbox.monitor.ConfirmPayActivity;

/**
 * 支付定单点击事件
 *
 */
class PayOrderClickListener implements View.OnClickListener {
    final UnpaidOrderAdapter adapter;
    private final int position;


    PayOrderClickListener(UnpaidOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // orderInfo is one object shared by every pay listener of the adapter, and each click
        // overwrites all three of its values before it is sent.
        adapter.orderInfo.setFirst(adapter.orders.get(position).getValue1());
        adapter.orderInfo.setSecond(adapter.orders.get(position).getValue2());
        adapter.orderInfo.setThird(adapter.orders.get(position).getValue5());
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("orderInfo", adapter.orderInfo);
        intent.putExtras(b);
        // Exactly "CASH" leads to CashPayOrderActivity, and any other value goes to
        // ConfirmPayActivity. A null getValue7() throws.
        if (adapter.orders.get(position).getValue7().equals("CASH")) {
            intent.setClass(adapter.context, CashPayOrderActivity.class);
            adapter.context.startActivity(intent);
        } else {
            intent.setClass(adapter.context, ConfirmPayActivity.class);
            adapter.context.startActivity(intent);
        }
    }
}
