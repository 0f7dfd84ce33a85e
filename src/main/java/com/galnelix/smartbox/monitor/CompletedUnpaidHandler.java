/*
 * Drives the unpaid-orders screen through messages on the UI thread, sharing activity.orders,
 * statusText, unpaidAdapter and waitBar with CompletedUnpaidActivity. A 165 message stores the
 * server time and requests the UNPAID order list. A 141 message turns the JSON list into
 * ItemGroups, each with its remaining time, installs the adapter and starts a countdown. The
 * countdown re-posts what 1 every second until every group has expired. Branch 141 parses
 * statusText, so it needs a 165 message to have set it first. A 142 reply restarts the activity
 * when it succeeds.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.album.adapter.UnpaidOrderAdapter;
import com.galnelix.smartbox.db.ItemGroup;
import com.galnelix.smartbox.db.LeaseBoxItem;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CompletedUnpaidHandler extends Handler {
    final CompletedUnpaidActivity activity;

    CompletedUnpaidHandler(CompletedUnpaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message first stops any running wait bar, whatever its what value.
        if (this.activity.waitBar != null) {
            this.activity.waitBar.stopAnimation();
        }
        if (msg.what == 165) {
            // Server time received; now request the unpaid orders
            try {
                // statusText is later read as epoch milliseconds by Long.parseLong in branch 141.
                this.activity.statusText = msg.obj.toString();
                ServerApi.listOrders(HideService.userId, "UNPAID", this.activity.handler);
                // This bar covers the list request and is stopped by whichever message arrives
                // next.
                this.activity.waitBar = new MyWaitbar(this.activity, 60);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 141) {
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                if (jsonObject.getString("type").equals("success")) {
                    // An empty list is detected by its text form "[]". The empty image is shown (0
                    // is VISIBLE), no adapter is set, and the countdown never starts.
                    if (jsonObject.getString("data").equals("[]")) {
                        ToastUtil.show(this.activity, R.string.data_null);
                        this.activity.emptyImage.setVisibility(0);
                        return;
                    }
                    this.activity.emptyImage.setVisibility(8);
                    JSONArray array = jsonObject.getJSONArray("data");
                    // The cutoff is server time minus 60 minutes (Calendar field 12 is MINUTE).
                    Date leaseValidityTime = new Date(Long.parseLong(this.activity.statusText));
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(leaseValidityTime);
                    ca.add(12, -60);
                    leaseValidityTime = ca.getTime();
                    // An order's remaining time is createTime minus the cutoff. One created at
                    // server time gets 3,600,000 ms, and one created 59 minutes earlier gets
                    // 60,000 ms.
                    int k = 0;
                    while (k < array.length()) {
                        JSONObject object = (JSONObject) array.get(k);
                        String createTime = object.get("createTime").toString();
                        // Every field is read with get(), so a missing key throws JSONException.
                        // The catch then stops the loop with no adapter set, and groups already
                        // added stay in orders.
                        ItemGroup itemGroup = new ItemGroup(object.get("orderId").toString(), object.get("orderNo").toString(), object.get("orderStatus").toString(), object.get("agentName").toString(), object.get("totalAmount").toString(), object.get("discountAmount").toString(), object.get("paymentMethod").toString(), createTime, object.get("items").toString(), Long.parseLong(createTime) - leaseValidityTime.getTime());
                        JSONArray jsonArray = object.getJSONArray("items");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            // object is reused for each item, so after this loop it no longer
                            // refers to the order.
                            object = (JSONObject) jsonArray.get(j);
                            LeaseBoxItem item = new LeaseBoxItem(object.get("model").toString(), object.get("propertyId").toString(), object.get("pictureUrl").toString(), object.get("type").toString(), object.get("size").toString(), object.get("color").toString(), object.get("weight").toString(), object.get("floor").toString(), object.get("count").toString(), object.get("amount").toString(), object.get("startTime").toString(), object.get("endTime").toString(), object.get("lease").toString());
                            itemGroup.addItem(item);
                        }
                        // Appends to the same list that the adapter and the countdown branch read.
                        this.activity.orders.add(itemGroup);
                        k++;
                    }
                    this.activity.unpaidAdapter = new UnpaidOrderAdapter(this.activity, this.activity.orders, this.activity.handler);
                    this.activity.orderList.setAdapter(this.activity.unpaidAdapter);
                    // Starts the one-second countdown at once; branch 1 re-posts it while any
                    // group is still counting.
                    this.activity.handler.sendEmptyMessage(1);
                    // Every group is expanded so all of its items show.
                    for (k = 0; k < this.activity.unpaidAdapter.getGroupCount(); k++) {
                        this.activity.orderList.expandGroup(k);
                    }
                    return;
                }
                // Reached only when type is not success.
                ToastUtil.show(this.activity, R.string.hqsjsb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1) {
            // Count every order down by one second and drop the expired ones
            boolean needUpdate = false;
            // Removing at i and stepping i back keeps the next element from being skipped. For
            // example, timestamps 1500 and 800 become a single group with 500.
            for (int i = 0; i < this.activity.orders.size(); i++) {
                ItemGroup group = this.activity.orders.get(i);
                long timeDiff = group.getTimestamp();
                // A group with 1000 ms or less left is removed instead of reaching zero.
                if (timeDiff > 1000) {
                    needUpdate = true;
                    group.setTimestamp(timeDiff - 1000);
                } else {
                    this.activity.orders.remove(i);
                    i--;
                }
            }
            this.activity.unpaidAdapter.notifyDataSetChanged();
            // needUpdate is false only when every group was removed, which ends the countdown.
            if (needUpdate) {
                this.activity.handler.sendEmptyMessageDelayed(1, 1000);
            }
        } else if (msg.what == 142) {
            try {
                if (new JSONObject(msg.obj.toString()).getString("type").equals("success")) {
                    // On success the same activity is started again and this instance finishes.
                    this.activity.startActivity(new Intent(this.activity, CompletedUnpaidActivity.class));
                    this.activity.finish();
                    return;
                }
                // cancel_failed is shown for any type other than success.
                ToastUtil.show(this.activity, R.string.cancel_failed);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
