/*
 * Handles payment outcomes for SubmitOrderActivity. Message 1 carries the raw Alipay result
 * string. Status "9000" shows a success toast and calls ServerApi.updateOrder with the order id,
 * "ALIPAY", the total amount and orderString, replying to secondHandler. "8000" only shows a
 * toast, and any other status shows a failure toast and calls goCompletedUnpaid. Message 147 opens
 * LeaseSuccessActivity or PaySucceedActivity and finishes the activity, first sending HideService
 * a box-initialisation command when a lease was made while adding a box.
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

class PayResultHandler extends Handler {

    final SubmitOrderActivity activity;

    PayResultHandler(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1: {
                // PayResult parses the SDK's result string. Only resultStatus decides the branch
                // below.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(
                            activity,
                            activity.getResources().getString(R.string.pay_succeed),
                            Toast.LENGTH_SHORT).show();

                    ServerApi.updateOrder(activity.orderInfo.getOrderId(),
                            "ALIPAY", activity.orderInfo.getTotalAmount(),
                            activity.orderString, activity.secondHandler);
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(
                                activity,
                                activity.getResources().getString(R.string.is_pay),
                                Toast.LENGTH_SHORT).show();

                    } else {

                        Toast.makeText(
                                activity,
                                activity.getResources().getString(R.string.Pay_Failed),
                                Toast.LENGTH_SHORT).show();

                        activity.goCompletedUnpaid();
                    }
                }
                break;
            }

            case 147: {
                // The flag is cleared before it is used, so a later 147 message for an ordinary
                // order takes the PaySucceedActivity path.
                if (HideService.leaseWhileAdding) {
                    HideService.leaseWhileAdding = false;
                    // Only box numbers containing "WF" get an initialisation message. The latest
                    // user's three finger fields must be non-null, and an empty string counts as
                    // no fingerprint. Example: finger1 "", finger2 "3", finger3 "" gives
                    // "initBox_finger", while all three empty keeps "initBox_ok".
                    if (HideService.newBoxNum.contains("WF")) {
                        String firstindex = UserDao.getInstance(activity).queryLatestUser().getUserFinger1();
                        String secondindex = UserDao.getInstance(activity).queryLatestUser().getUserFinger2();
                        String thirdindex = UserDao.getInstance(activity).queryLatestUser().getUserFinger3();
                        String result = "initBox_ok";
                        //如有指纹记录，则发initBox_finger
                        if (!firstindex.isEmpty() || !secondindex.isEmpty() || !thirdindex.isEmpty()){
                            result = "initBox_finger";
                        }

                        // This is sent as what 131 to HideService's static handler, the same code
                        // SecondFingerprintDialogCallback uses for its command string.
                        Message message = new Message();
                        message.what = 131;
                        message.obj = result;
                        Log.i("*********handler最后发送**********", "initBox_ok************");
                        HideService.handler.sendMessage(message);
                    }

                    Intent intent = new Intent();
                    intent.putExtra("orderNo", activity.orderInfo.getOrderNo());
                    intent.setClass(activity, LeaseSuccessActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {

                    Intent intent = new Intent();
                    intent.putExtra("orderNo", activity.orderInfo.getOrderNo());
                    intent.setClass(activity, PaySucceedActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }

                break;
            }
            default:
                break;
        }
    }
}
