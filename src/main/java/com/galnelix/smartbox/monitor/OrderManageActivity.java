/*
 * Lists the current user's reserved orders. onCreate starts the request with
 * ServerApi.getUserReserveOrders, passing HideService.userId and a handler built from this
 * activity, and then binds the views. initList puts orderList into a ListView through an
 * OrderManagerAdapter and sets an item click listener.
 */
package com.galnelix.smartbox.monitor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galnelix.smartbox.album.adapter.OrderManagerAdapter;
import com.galnelix.smartbox.lease.OrderInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;

import java.util.ArrayList;

public class OrderManageActivity extends HissFatherActivity implements View.OnClickListener{

	private static String tag = OrderManageActivity.class.getSimpleName();
	
	private RelativeLayout mainLayout;
	private ListView listView ;
	private ImageView backImg ;
	private SkinChangeUtil skinChangeUtil;
	
	private Context context ;
	private OrderManagerAdapter orderAdapter ;	// 订单适配器
	
	// 订单信息列表
	ArrayList<OrderInfo> orderList = new ArrayList<OrderInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_manage);
		skinChangeUtil = new SkinChangeUtil(this);
		HideService.getInstance().addActivity(this);
		
		context = this ;
		// The request is issued before the views are looked up; nothing in initViews depends on
		// its result.
		loadOrders() ; // 加载订单
		initViews() ;	// 加载控件
	}

	private void initViews() {
		listView = findViewById(R.id.oms_listview);
		mainLayout = findViewById(R.id.oms_main_rl);
		backImg = findViewById(R.id.order_manage_push_back);
		backImg.setOnClickListener(this);
		skinChangeUtil.setBackground(mainLayout, "background_content");
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.order_manage_push_back:
			finish();
			break ;
		}
	}

	/**
	 * 加载订单
	 */
	private void loadOrders(){
		ServerApi.getUserReserveOrders(HideService.userId, handler46);
	}
	
	/**
	 * Created by a field initializer, so it already exists when onCreate calls loadOrders.
	 */
	private Handler handler46 = new OrderListHandler(this);
	
	/**
	 * 加载订单列表到listView中
	 */
	final void initList() {
		// Dereferences listView, so it must run only after initViews has assigned it.
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		orderAdapter = new OrderManagerAdapter(context,orderList);
		listView.setAdapter(orderAdapter);
	}
	
	

	
	
}
