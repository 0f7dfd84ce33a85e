/*
 * Fills the invoice-address list from a code 160 reply handled on the main thread. It parses the
 * JSON text in msg.obj. A data value of "[]" shows the empty image and a toast; any other data is
 * stored as activity.addresses and bound to a new AddressAdapter2. The wait bar is stopped for
 * every message.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galnelix.smartbox.album.adapter.AddressAdapter2;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class AddressListHandler extends Handler {
    final SelectInvoiceAddressActivity activity;
    AddressListHandler(SelectInvoiceAddressActivity activity) {
        this.activity = activity;
    }
    public void handleMessage(Message msg) {
        if (activity.waitBar != null) {
            activity.waitBar.stopAnimation();
        }
        if (msg.what == 160) {
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                if (json.getString("type").equals("success")) {
                    activity.noneImage.setVisibility(View.GONE);
                    if (json.getString("data").equals("[]")) {
                        activity.noneImage.setVisibility(View.VISIBLE);
                        ToastUtil.showToast(activity, R.string.data_null);
                    } else {

                        activity.addresses = new JSONArray();
                        // AddressClickListener indexes this same array by list position, so the
                        // adapter and click handling stay aligned only while both use
                        // activity.addresses.
                        activity.addresses = json.getJSONArray("data"); // 获取地址列表信息
                        activity.addressAdapter = new AddressAdapter2(activity, activity.addresses, activity.waitBar, activity.skinChanger12, activity.dataHandler);
                        activity.addressList.setAdapter(activity.addressAdapter);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
