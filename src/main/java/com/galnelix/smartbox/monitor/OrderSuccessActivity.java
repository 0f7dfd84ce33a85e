/*
 * Confirms a placed order: it reads the serialized OrderInfo from the orderBean extra, shows its
 * order number and a one-line summary of the devices with positive counts, and sends the back
 * image to ChooseDevice.
 */
package com.galnelix.smartbox.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.lease.OrderInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;

/**
 * 下单成功后
 */
public class OrderSuccessActivity extends HissFatherActivity implements View.OnClickListener{

	private static String tag = OrderSuccessActivity.class.getSimpleName() ; 
	
	private RelativeLayout mainLayout;
	private TextView orderNumberTv ;
	private TextView deviceTv ;
	private ImageView backImg ;
	private SkinChangeUtil skinChangeUtil;
	
	private Context context ;
	OrderInfo orderBean ;	//下单信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_success);
		skinChangeUtil = new SkinChangeUtil(this);
		
		context = this ;
		//获得下单时订单信息
		orderBean = (OrderInfo) getIntent().getSerializableExtra("orderBean");
		// orderBean is logged here and then read by initViews, so the extra must be read before
		// initViews runs.
		Log.e(tag, orderBean.toString());
		HideService.getInstance().addActivity(this);
		initViews() ;
	}
	
	private void initViews() {
		mainLayout = findViewById(R.id.order_success_main);
		backImg = findViewById(R.id.selectProcess_back);
		orderNumberTv = findViewById(R.id.order_number);
		deviceTv = findViewById(R.id.order_device);
		
		orderNumberTv.setText(orderBean.getOrderNum());
		// Each device with a count above zero appends its label, an X, the count and a 、
		// separator, in the fixed order 初柜, 云门锁, 2层办公柜, 3层办公柜.
		String str = "" ;
		if(Integer.valueOf(orderBean.getNumChu()) > 0) {
			str = new StringBuilder().append(str).append("初柜X").append(orderBean.getNumChu()).append("、").toString() ;
		}
		if(Integer.valueOf(orderBean.getNumLk()) > 0) {
			str = new StringBuilder().append(str).append("云门锁X").append(orderBean.getNumLk()).append("、").toString() ;
		}
		if(Integer.valueOf(orderBean.getNumOs()) > 0) {
			str = new StringBuilder().append(str).append("2层办公柜X").append(orderBean.getNumOs()).append("、").toString() ;
		}
		if(Integer.valueOf(orderBean.getNumXin()) > 0) {
			str = new StringBuilder().append(str).append("3层办公柜X").append(orderBean.getNumXin()).append("、").toString() ;
		}
		
		// Drops the trailing separator: counts 2, 0, 1, 0 build 初柜X2、2层办公柜X1、, which is shown as
		// 初柜X2、2层办公柜X1.
		deviceTv.setText(str.substring(0, str.length()-1));
		backImg.setOnClickListener(this);
		skinChangeUtil.setBackground(mainLayout, "background_content");
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.selectProcess_back:	// 返回
			// Back starts ChooseDevice instead of finishing, so this screen stays on the stack
			// beneath it.
			Intent intent = new Intent(this, ChooseDevice.class) ;
			startActivity(intent);
			break ;
		}
	}
	
}
