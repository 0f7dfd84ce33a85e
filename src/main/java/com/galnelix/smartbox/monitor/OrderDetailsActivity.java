/*
 * Shows one paid order: the header comes from the newest user record and from string extras of the
 * launching intent, and the line items come from a JSON array passed as the items extra. onCreate
 * styles the views first, then fills the header, then turns each JSON element into a map of
 * strings and hands the whole list to CompletedItemListAdapter for the ListView. The order-wide
 * discount and total are copied into every item map, so each row's map carries them. The back
 * image closes the screen.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.album.adapter.CompletedItemListAdapter;
import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.db.UserInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.SkinChangeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends HissFatherActivity {
	private ImageView backImg;
	private TextView orderUserTv,orderNoTv,payModeTv,payTimeTv,agentNameTv;
	private ListView orderListView;
	/**
	 * One map per JSON item, holding string values under fixed keys such as model, count and
	 * startTime.
	 */
	private List<Map<String, Object>> itemList;
	private JSONArray itemsArray;
	private JSONObject itemObject;
	private CompletedItemListAdapter adapter;
	private SkinChangeUtil skinChangeUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdetail_activity);
		HideService.getInstance().addActivity(this);
		skinChangeUtil = new SkinChangeUtil(this);
		initViews();
		itemList = new ArrayList<Map<String, Object>>();
		itemObject = new JSONObject();
		
		// The user shown is whatever queryLatestUser returns, not a user carried in the intent.
		UserInfo userInfo = UserDao.getInstance(this).queryLatestUser();
		String loginName = userInfo.getLoginName();
		orderUserTv.setText(loginName);
		Intent intent = getIntent();
		String orderNo = intent.getStringExtra("orderNo");
		String paymentMethod = intent.getStringExtra("paymentMethod");
		String paymentTime = intent.getStringExtra("paymentTime");
		String agentName = intent.getStringExtra("agentName");
		String discountAmount = intent.getStringExtra("discountAmount");
		String totalAmount = intent.getStringExtra("totalAmount");
		String items = intent.getStringExtra("items");
		orderNoTv.setText(orderNo);
		String renTime = DateUtils2.formatDateTimeFromMillis(paymentTime);
		payTimeTv.setText(renTime);
		// Only the exact value CASH selects the cash label; a null extra, another case such as
		// cash, or any other method shows the online label, and calling equals on the literal
		// keeps a null extra from throwing.
		if ("CASH".equals(paymentMethod)) {
			payModeTv.setText(R.string.pay_case);
		}else {
			payModeTv.setText(R.string.pay_online);
		}
		agentNameTv.setText(agentName);
		
		// Items are read one by one into itemList; if an element lacks model, count, type, lease,
		// amount, pictureUrl or endTime, JSONObject.get throws, and the catch only prints the
		// error. The list then keeps the items parsed before that element, and the rest are
		// dropped.
		try {
			itemsArray = new JSONArray(items);
			for (int i = 0; i < itemsArray.length(); i++) {
				Map<String, Object> item = new HashMap<String, Object>();
				itemObject = (JSONObject) itemsArray.get(i);
				
				// startTime is optional: when the key is absent this fixed digit string is stored
				// instead, unlike the other fields, which must be present.
				String startTime = "0000000000000";
				if (itemObject.has("startTime")) {
					startTime = itemObject.getString("startTime");
				}
				
				// Every row is marked PAID whatever the data says, and each row gets the same
				// order-level discount and total.
				item.put("orderStatus", "PAID");
				item.put("model", itemObject.get("model").toString());
				item.put("count", itemObject.get("count").toString());
				item.put("discount",discountAmount);
				item.put("total", totalAmount);
				
				item.put("type", itemObject.get("type").toString());
				item.put("lease", itemObject.get("lease").toString());
				item.put("startTime", startTime);
				item.put("amount", itemObject.get("amount").toString());
				item.put("pictureUrl", itemObject.get("pictureUrl").toString());
				item.put("endTime", itemObject.get("endTime").toString());
				
				itemList.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The adapter is built after the loop even when parsing failed, so a bad array yields a
		// partial or empty list rather than no adapter.
		adapter = new CompletedItemListAdapter(this, itemList);
		orderListView.setAdapter(adapter);
		
		
	}
	
	/**
	 * Must run before the header setters in onCreate, because it assigns the TextView fields they
	 * write into and wires the back image to onClick.
	 */
	private void initViews() {
		backImg = findViewById(R.id.back);
		backImg.setOnClickListener(this);
		orderUserTv = findViewById(R.id.order_user);
		orderNoTv = findViewById(R.id.order_no);
		payModeTv = findViewById(R.id.pay_mode);
		payTimeTv = findViewById(R.id.pay_time);
		agentNameTv = findViewById(R.id.agent_name);
		orderListView = findViewById(R.id.order_list);
		RelativeLayout layout1 = findViewById(R.id.order_detail_rlt);
		RelativeLayout titleRl = findViewById(R.id.order_detail_title);
		RelativeLayout infoRl = findViewById(R.id.orderdetail_rlt);
		LinearLayout llt1 = findViewById(R.id.orderdetail_llt1);
		LinearLayout llt2 = findViewById(R.id.orderdetail_llt2);
		LinearLayout llt3 = findViewById(R.id.orderdetail_llt3);
		LinearLayout llt4 = findViewById(R.id.orderdetail_llt4);
		LinearLayout llt5 = findViewById(R.id.orderdetail_llt5);
		TextView tv1 = findViewById(R.id.orderdetail_tv1);
		TextView tv2 = findViewById(R.id.orderdetail_tv2);
		TextView tv3 = findViewById(R.id.orderdetail_tv3);
		TextView tv4 = findViewById(R.id.orderdetail_tv4);
		TextView tv5 = findViewById(R.id.orderdetail_tv5);
		TextView tv6 = findViewById(R.id.orderdetail_tv6);
		
		ImageView img = findViewById(R.id.orderdetail_position_img);
		skinChangeUtil.setImage(img, "lease_location");
		skinChangeUtil.setTextColor(orderUserTv, "text_deep");
		skinChangeUtil.setTextColor(orderNoTv, "text_deep");
		skinChangeUtil.setTextColor(payModeTv, "text_deep");
		skinChangeUtil.setTextColor(payTimeTv, "text_deep");
		skinChangeUtil.setTextColor(agentNameTv, "text_deep");
		skinChangeUtil.setBackgroundColor(infoRl, "activity_translucent");
		skinChangeUtil.setTextColor(tv1, "text_deep");
		skinChangeUtil.setTextColor(tv2, "text_deep");
		skinChangeUtil.setTextColor(tv3, "text_deep");
		skinChangeUtil.setTextColor(tv4, "text_deep");
		skinChangeUtil.setTextColor(tv5, "text_deep");
		// The sixth label alone uses the green text key; all the other labels use the deep text
		// key.
		skinChangeUtil.setTextColor(tv6, "text_green");
		skinChangeUtil.setBackgroundColor(llt1, "activity_translucent");
		skinChangeUtil.setBackgroundColor(llt2, "activity_translucent");
		skinChangeUtil.setBackgroundColor(llt3, "activity_translucent");
		skinChangeUtil.setBackgroundColor(llt4, "activity_translucent");
		skinChangeUtil.setBackgroundColor(llt5, "activity_translucent");
		skinChangeUtil.setBackground(layout1, "background_content");
		skinChangeUtil.setBackgroundColor(titleRl, "main_color");
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

}
