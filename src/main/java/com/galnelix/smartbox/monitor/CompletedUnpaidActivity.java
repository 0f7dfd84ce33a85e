/*
 * Screen listing unpaid orders. Unlike the paid list, onCreate asks only for the server time, and
 * CompletedUnpaidHandler receives that reply. The handler, order list, adapter, empty image, wait
 * bar and statusText are package fields in the same package as that handler. onDestroy drops the
 * handler's pending countdown messages before unregistering from HideService.
 */
package com.galnelix.smartbox.monitor;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnelix.smartbox.album.adapter.UnpaidOrderAdapter;
import com.galnelix.smartbox.db.ItemGroup;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;

import java.util.ArrayList;

/**
 * 未支付订单：先取服务器时间（165），再取订单（141）；每个订单 60 分钟内可支付或取消
 * (CompletedUnpaidHandler).
 */
public class CompletedUnpaidActivity extends HissFatherActivity {

	MyWaitbar waitBar;
	// 服务器时间（毫秒）
	String statusText;
	Handler handler;
	ImageView emptyImage;
	ArrayList<ItemGroup> orders = new ArrayList<ItemGroup>();
	UnpaidOrderAdapter unpaidAdapter;
	ExpandableListView orderList;
	private ImageView backImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_completed_unpaid);
		HideService.getInstance().addActivity(this);
		SkinChangeUtil skinUtil = new SkinChangeUtil(this);
		RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.unpaid_rlt);
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.unpaid_title);
		backImage = (ImageView) findViewById(R.id.unpaid_back);
		emptyImage = (ImageView) findViewById(R.id.order_none);
		orderList = (ExpandableListView) findViewById(R.id.unpaid_elv);
		orderList.setGroupIndicator(null);
		skinUtil.setViewBackground(rootLayout, "background_content");
		skinUtil.setViewColor(titleLayout, "main_color");
		backImage.setOnClickListener(this);

		handler = new CompletedUnpaidHandler(this);
		// Only the time request is sent from this class; the wait bar is created after the request
		// is queued.
		ServerApi.getCurrentTime(HideService.userId, handler);
		waitBar = new MyWaitbar(this, 60);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.unpaid_back) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Only pending messages with what = 1 are dropped in the next steps. Replies with other
		// codes still queued on the handler are delivered even after the screen closes.
		super.onDestroy();
		// 停止倒计时
		handler.removeMessages(1);
		HideService.getInstance().removeActivity(this);
	}
}
