/*
 * Refund screen whose only shown action is a back control that closes it. onCreate also creates a
 * wait bar, and the activity holds a RefundHandler bound to itself.
 */
package com.galnelix.smartbox.monitor;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.galnelix.smartbox.util.MyWaitbar;

/**
 * @Description: 退货界面
 */
public class SubmitRefundActivity extends HissFatherActivity {
	
	MyWaitbar waitBar;
	
	/** 返回按钮 */
	private View backView;
	
	/** 退货的handler */
	private Handler handler54 = new RefundHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_refund);
		waitBar = new MyWaitbar(SubmitRefundActivity.this);
		initViews();
		
		
	}

	private void initViews() {
		backView = findViewById(R.id.submitorder_back);
		backView.setOnClickListener(this);
		
	}

	
	@Override
	public void onClick(View v) {
		// HissFatherActivity gets the click first; then the back view finishes this activity.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submitorder_back:
			finish();
			break;
		default:
			break;
		}
	}
	
}
