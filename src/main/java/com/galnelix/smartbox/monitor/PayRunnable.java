/*
 * Runs the blocking Alipay PayTask.pay call on a worker thread with the signed order string. It
 * then passes the raw result string to the activity's secondHandler as message what 1.
 */
package com.galnelix.smartbox.monitor;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
    private final String orderInfo;

    final SubmitOrderHandler handler;

    PayRunnable(SubmitOrderHandler handler, String orderInfo) {
        this.handler = handler;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(handler.activity);
        String result = alipay.pay(orderInfo, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        handler.activity.secondHandler.sendMessage(msg);
    }
}
