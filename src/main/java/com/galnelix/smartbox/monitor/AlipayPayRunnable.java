/*
 * Calls Alipay's PayTask.pay with the order string and hands the returned result string to the
 * activity's handler in a message.
 */
package com.galnelix.smartbox.monitor;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
    final ConfirmPayActivity activity;
    private final String orderInfo;

    AlipayPayRunnable(ConfirmPayActivity activity, String str) {
        this.activity = activity;
        this.orderInfo = str;
    }

    @Override
    public void run() {
        Message msg = new Message();
        // ConfirmPayHandler reads what 1 as an Alipay payment result.
        msg.what = 1;
        msg.obj = new PayTask(this.activity).pay(this.orderInfo, true);
        this.activity.handler.sendMessage(msg);
    }
}
