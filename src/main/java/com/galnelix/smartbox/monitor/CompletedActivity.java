/*
 * Screen listing the user's paid orders. onCreate applies the skin colours, makes the back image
 * close the screen, and asks the server for orders with status "PAID". CompletedOrderHandler
 * receives that reply. The order list, adapter, empty image and wait bar are package-visible
 * fields, in the same package as that handler.
 */
package com.galnelix.smartbox.monitor;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnelix.smartbox.album.adapter.CompletedOrderAdapter;
import com.galnelix.smartbox.db.ItemGroup;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;

import java.util.ArrayList;

/**
 * 已完成（已支付）订单：按订单分组的列表（141, CompletedOrderHandler）。
 */
public class CompletedActivity extends HissFatherActivity {

	MyWaitbar waitBar;
	ImageView emptyImage;
	ArrayList<ItemGroup> orders = new ArrayList<ItemGroup>();
	CompletedOrderAdapter orderAdapter;
	ExpandableListView orderList;
	private ImageView backImage;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_completed);
		// Registered with HideService so that finishAllActivities can close it; onDestroy removes
		// it again.
		HideService.getInstance().addActivity(this);
		SkinChangeUtil skinUtil = new SkinChangeUtil(this);
		RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.completed_rlt);
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.completed_title);
		backImage = (ImageView) findViewById(R.id.completed_back);
		emptyImage = (ImageView) findViewById(R.id.order_none);
		orderList = (ExpandableListView) findViewById(R.id.completed_elv);
		// Passing null removes the default expand/collapse arrow from the group rows.
		orderList.setGroupIndicator(null);
		skinUtil.setViewBackground(rootLayout, "background_content");
		skinUtil.setViewColor(titleLayout, "main_color");
		backImage.setOnClickListener(this);

		handler = new CompletedOrderHandler(this);
		// The request is sent before the wait bar exists. The handler was created on the main
		// thread, so its reply cannot be handled until onCreate has returned.
		ServerApi.listOrders(HideService.userId, "PAID", handler);
		waitBar = new MyWaitbar(this, 60);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.completed_back) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}
}
