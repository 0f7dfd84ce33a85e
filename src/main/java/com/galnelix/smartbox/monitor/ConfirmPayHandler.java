/*
 * Handles ConfirmPayActivity's payment messages on the UI thread. A what-1 message carries the
 * Alipay result string posted by AlipayPayRunnable. Status 9000 shows pay_succeed and sends the
 * order id, "ALIPAY", the amount and outTradeNo through ServerApi.updateOrder. Status 8000 shows
 * is_pay, and any other status shows Pay_Failed. A 147 message opens LeaseSuccessActivity when
 * HideService.leaseWhileAdding is set, otherwise PaySucceedActivity; either way it passes orderNo
 * and finishes the activity.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.v2.alipay.PayResult;

class ConfirmPayHandler extends Handler {
    final ConfirmPayActivity activity;

    ConfirmPayHandler(ConfirmPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Result of the Alipay payment
                PayResult payResult = new PayResult((String) msg.obj);
                // The return value of getResult is discarded; only the status code chooses the
                // branch.
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // TextUtils.equals accepts null, so a null status falls through to the failure
                // toast. Duration 0 is Toast.LENGTH_SHORT.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.pay_succeed), 0).show();
                    ServerApi.updateOrder(this.activity.orderInfo.getOrderId(), "ALIPAY", this.activity.orderInfo.getAmount(), this.activity.outTradeNo, this.activity.handler);
                    break;
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.is_pay), 0).show();
                    break;
                } else {
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.Pay_Failed), 0).show();
                    break;
                }
            case 147:
                if (HideService.leaseWhileAdding) {
                    // The flag is cleared first, so only one 147 message takes the lease branch.
                    HideService.leaseWhileAdding = false;
                    // Only box numbers that contain "WF" send the status to HideService.handler.
                    if (HideService.newBoxNum.contains("WF")) {
                        // The latest user is queried once per finger field, and all three fields
                        // must be non-null for isEmpty.
                        String fingerOne = UserDao.getInstance(this.activity).queryLatestUser().getUserFinger1();
                        String fingerTow = UserDao.getInstance(this.activity).queryLatestUser().getUserFinger2();
                        String fingerThree = UserDao.getInstance(this.activity).queryLatestUser().getUserFinger3();
                        String status;
                        // initBox_ok is sent only when all three finger fields are empty;
                        // otherwise initBox_finger is sent.
                        if (fingerOne.isEmpty() && fingerTow.isEmpty() && fingerThree.isEmpty()) {
                            status = "initBox_ok";
                        } else {
                            status = "initBox_finger";
                        }
                        Message msg1 = new Message();
                        msg1.what = 131;
                        msg1.obj = status;
                        Log.i("*********handler最后发送**********", "initBox_ok************");
                        HideService.handler.sendMessage(msg1);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("orderNo", this.activity.orderInfo.getOrderNo());
                    intent.setClass(this.activity, LeaseSuccessActivity.class);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                    // The return skips the PaySucceedActivity path below, which runs only when
                    // leaseWhileAdding was false.
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("orderNo", this.activity.orderInfo.getOrderNo());
                intent.setClass(this.activity, PaySucceedActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
        }
    }
}
