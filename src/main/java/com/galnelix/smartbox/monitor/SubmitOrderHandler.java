/*
 * Processes server replies for SubmitOrderActivity, dismissing its wait dialog first on every
 * message. Message 145 is the order-creation reply. On success it fills orderInfo, then starts
 * Alipay through PayRunnable on a new thread or a WeChat OrderSubmitTask, depending on the checked
 * box, and clears the shoppingCart table. On failure it maps the server message to a toast.
 * Message 160 is an address list, from which the default address is shown. Any exception is caught
 * and only printed, so a bad reply changes nothing but the closed dialog.
 */
package com.galnelix.smartbox.monitor;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.galnelix.smartbox.db.LeaseBoxDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

class SubmitOrderHandler extends Handler {

    final SubmitOrderActivity activity;

    SubmitOrderHandler(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (null != activity.waitBar) {
                activity.waitBar.dismiss();
            }

            if (msg.what == 145) {
                JSONObject json = new JSONObject(msg.obj.toString());
                if (json.getString("type").equals("success")) {
                    String jd = json.getString("data");

                    // The data field is itself a JSON string nested in the reply. An empty value
                    // means no order details came back.
                    if (jd.equals("")) {
                        ToastUtil.showToast(activity, R.string.data_null);
                    } else {

                        JSONObject data = new JSONObject(jd);

                        activity.orderInfo.setOrderId(data.getString("orderId"));
                        activity.orderInfo.setOrderNo(data.getString("orderNo"));
                        activity.orderInfo.setTotalAmount(data.getString("totalAmount"));

                        // This is derived from the server's totalAmount string. A non-numeric
                        // amount throws NumberFormatException, which the outer catch handles, so
                        // no payment starts.
                        activity.totalFee = ToastUtil.round(1, Double.parseDouble(activity.orderInfo.getTotalAmount()));

                        if (null != activity.orderInfo) {

                            if (activity.aliPayCheck.isChecked()) {

                                if (TextUtils.isEmpty("YOUR_PARTNER_ID")
                                        || TextUtils.isEmpty("YOUR_RSA_PRIVATE_KEY")
                                        || TextUtils.isEmpty("YOUR_SELLER_ID")) {

                                    new AlertDialog.Builder(activity.getApplicationContext())
                                            .setTitle(activity.getResources().getString(R.string.warning))
                                            .setMessage(activity.getResources().getString(R.string.xypz))
                                            .setPositiveButton(activity.getResources().getString(R.string.confirm),
                                                    new FinishOnClickListener(this)).show();
                                    return;
                                }

                                // The payment parameters are built from fixed subject and body
                                // strings, the derived totalFee and the order number, then signed
                                // by the activity.
                                String orderInfo = activity.buildAlipayParams(
                                        "Hiss",
                                        "Hiss\u667a\u80fd\u4fdd\u9669\u67dc",
                                        activity.totalFee, activity.orderInfo.getOrderNo());
                                String sign = activity.sign(orderInfo);
                                try {
                                    // The signature is URL-encoded before it is embedded, e.g.
                                    // "a+b=" becomes "a%2Bb%3D". Otherwise + would read as a space
                                    // and = as a separator.
                                    sign = URLEncoder.encode(sign, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                // The resulting format is params&sign="<encoded>"&<signTypeParam>,
                                // the string PayRunnable hands to PayTask.pay.
                                final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + activity.signTypeParam();

                                Runnable payRunnable = new PayRunnable(this, payInfo);

                                // A new thread is used because PayTask.pay blocks until the
                                // payment flow returns.
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();

                            } else if (activity.wechatPayCheck.isChecked()) {

                                boolean wechat = activity.isWeChatAvailable();

                                if (wechat) {
                                    // These fields are written only when isWeChatAvailable()
                                    // returns true. Otherwise they keep values from any earlier
                                    // order.
                                    HideService.payOrderId = activity.orderInfo.getOrderId();
                                    HideService.payOrderNo = activity.orderInfo.getOrderNo();
                                    HideService.payTotalAmount = activity.orderInfo.getTotalAmount();

                                    activity.new OrderSubmitTask().execute();
                                } else {
                                    ToastUtil.showToast(activity, R.string.qazwxkhd);
                                }
                            } else {
                                Toast.makeText(activity, activity.getResources().getString(
                                        R.string.qxzzffs), Toast.LENGTH_SHORT)
                                        .show();
                            }
                            // This is reached after all three payment branches, including no
                            // method selected and WeChat unavailable. The cart is therefore
                            // emptied whenever order data arrived, and only the warning-dialog
                            // return skips it.
                            LeaseBoxDao leaseBoxDao = new LeaseBoxDao(
                                    activity);
                            leaseBoxDao.deleteAllFromTable("shoppingCart");
                        }
                    }

                } else {
                    // Failure replies are compared with exact server message texts. Any other text
                    // falls back to the generic order_error toast.
                    if (json.getString("message").equals("库存不足")) {
                        ToastUtil.showToast(activity, R.string.stock_no);
                    } else if (json.getString("message").equals("柜子已锁定或已使用,无法下单")) {
                        ToastUtil.showToast(activity, R.string.order_error2);
                    } else if (json.getString("message").equals("已存在未支付订单")) {
                        ToastUtil.showToast(activity, R.string.order_error3);
                    } else {
                        ToastUtil.showToast(activity, R.string.order_error);
                    }

                }
            } else if( msg .what == 160 )
            {
                JSONObject json = new JSONObject(  msg.obj.toString() );
                if ( json.getString("type").equals("success") )
                {
                    String datas = json.getString("data");
                    if( datas.equals("") )
                    {
                        ToastUtil.showToast(activity, R.string.data_null);
                    }
                    else
                    {
                        // The default address is chosen by isDefault "1". The loop doesn't stop at
                        // a match, so with several defaults the last one wins, and with none,
                        // addressId and the text stay unchanged.
                        activity.extraItems = new JSONArray() ;
                        activity.extraItems = json.getJSONArray("data");

                        for (int j = 0; j < activity.extraItems.length(); j++) {
                            JSONObject item = (JSONObject) activity.extraItems.get(j);
                            if (  item.getString("isDefault").equals("1") )
                            {
                                activity.addressId = item.getString("addressId");
                                // The address is shown as province, city, district and street
                                // joined with no separators.
                                activity.addressInfoTv.setText( item.getString("provinceName")+item.getString("cityName")+item.getString("districtName")+item.getString("address"));

                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
