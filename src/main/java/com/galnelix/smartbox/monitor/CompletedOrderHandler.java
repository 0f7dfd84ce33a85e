/*
 * Handler for CompletedActivity that turns a JSON list of completed orders into expandable groups.
 * Every message stops the activity's wait bar, but only what 141 is parsed. Each order becomes an
 * ItemGroup holding one LeaseBoxItem for each entry of its items array. The groups are appended to
 * activity.orders, then a new CompletedOrderAdapter is built over that list and every group is
 * expanded.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galnelix.smartbox.album.adapter.CompletedOrderAdapter;
import com.galnelix.smartbox.db.ItemGroup;
import com.galnelix.smartbox.db.LeaseBoxItem;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CompletedOrderHandler extends Handler{

	CompletedOrderHandler(CompletedActivity ca){	
		this.activity = ca;
	}
	
	final CompletedActivity activity;

	@Override
	public void handleMessage(Message msg) {

		if(activity.waitBar!=null){
			activity.waitBar.stopAnimation();
		}
		if (msg.what == 141) {
			JSONObject jObject = null;
			try {
				jObject = new JSONObject(msg.obj.toString());
				String type = jObject.getString("type");
				
				if (type.equals("success")) {
					String data = jObject.getString("data");
					// The check is on the raw text of data, so only an exact "[]" counts as empty.
					// In that case the toast and the empty image are shown and nothing else
					// changes.
					if (data.equals("[]")) {
						ToastUtil.showToast(activity,R.string.data_null);
					    activity.emptyImage.setVisibility(View.VISIBLE);
						return;
					}
					activity.emptyImage.setVisibility(View.GONE);
					
					JSONArray bl = new  JSONArray();
					bl = jObject.getJSONArray("data");
					
					// A missing key in any order or item throws JSONException, which is caught
					// below. Groups added before the failure stay in activity.orders, but the
					// adapter is not rebuilt.
					for (int i = 0; i < bl.length(); i++) {
						JSONObject ord = (JSONObject)bl.get(i);
						
						String orderId = ord.get("orderId").toString();
						String orderNo = ord.get("orderNo").toString();
						String orderStatus = ord.get("orderStatus").toString();
						String agentName = ord.get("agentName").toString();
						String totalAmount = ord.get("totalAmount").toString();
						String discountAmount = ord.get("discountAmount").toString();
						String paymentMethod = ord.get("paymentMethod").toString();
						String createTime = ord.get("createTime").toString();
						String paymentTime = ord.get("paymentTime").toString();
						// items is kept as its raw JSON text in the group and is also parsed below
						// into LeaseBoxItem children.
						String items = ord.get("items").toString();
						
						ItemGroup group = new ItemGroup(orderId, orderNo, orderStatus, agentName, totalAmount, discountAmount, paymentMethod, createTime, paymentTime, items);
						
						JSONArray itemArr = ord.getJSONArray("items");
						
						for (int j = 0; j < itemArr.length(); j++) {
							JSONObject item = (JSONObject)itemArr.get(j);
							
							String model = item.get("model").toString();
							String propertyId = item.get("propertyId").toString();
							String pictureUrl = item.get("pictureUrl").toString();
							String type1 = item.get("type").toString();
							String size = item.get("size").toString();
							String color = item.get("color").toString();
							String weight = item.get("weight").toString();
							String floor = item.get("floor").toString();
							String count = item.get("count").toString();
							String amount = item.get("amount").toString();
							
							// Unlike the other fields, startTime and endTime are optional. An
							// absent key gives the fixed thirteen-character default instead of an
							// exception.
							String startTime = item.has("startTime")?item.getString("startTime"):"0000000000000";
							String endTime = item.has("endTime")?item.getString("endTime"):"0000000000000";
							String lease = item.get("lease").toString();
							
							LeaseBoxItem liitem = new LeaseBoxItem(model, propertyId, pictureUrl, type1, size, color, weight, floor, count, amount, startTime, endTime, lease);
							group.addItem(liitem);
						}
						// activity.orders is not cleared in this handler, so groups are added to
						// whatever the list already holds.
						activity.orders.add(group);
					}
					
					activity.orderAdapter = new CompletedOrderAdapter(activity, activity.orders);
					activity.orderList.setAdapter(activity.orderAdapter);
					activity.orderList.setOnChildClickListener(activity.orderAdapter);
					
					// Every group is expanded, so each order's items show without a tap.
					for (int i = 0; i < activity.orderAdapter.getGroupCount(); i++) {
						activity.orderList.expandGroup(i);
					}
					
				} else {
					// Any type other than "success" only shows the R.string.hqsjsb toast.
					ToastUtil.showToast(activity,R.string.hqsjsb);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
}
