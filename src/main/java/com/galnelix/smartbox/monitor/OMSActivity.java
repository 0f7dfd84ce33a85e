/*
 * Shows the order menu: four tappable rows that each open another order screen, plus a back image
 * that closes this one. onCreate loads the layout, hands the activity to HideService and creates
 * the SkinChangeUtil before calling initViews, which needs that util already set because it styles
 * every view through it. Clicks from all five views come back to this activity's onClick, which
 * dispatches on the view id.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;

/**
 * Has no implements clause of its own, yet it passes itself to setOnClickListener and calls
 * super.onClick, so HissFatherActivity must supply View.OnClickListener and an onClick(View) to
 * chain to.
 */
public class OMSActivity extends HissFatherActivity{
	
	private RelativeLayout orderCompletedRl,orderNotCompletedRl,orderRerentingRl,orderRefundRl;
	private ImageView pushBackImg;
	private SkinChangeUtil skinChangeUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oms_activity);
		HideService.getInstance().addActivity(this);
		skinChangeUtil = new SkinChangeUtil(this);
		initViews();
	}
	
	@Override
	public void onClick(View v) {
		// The parent's click handling runs first for every view; the switch below only adds
		// navigation for the five known ids.
		super.onClick(v);
		Intent intent;
		// Each row starts its activity on top of this one without finishing it, so pressing back
		// there returns to this menu; any other id does nothing here.
		switch (v.getId()) {
		case R.id.oms_push_back:
			finish();
			break;
		case R.id.order_completed:
			intent = new Intent(this,CompletedActivity.class);
			startActivity(intent);
			break;
		case R.id.order_notcompleted:
			intent = new Intent(this,CompletedUnpaidActivity.class);
			startActivity(intent);
			break;
		case R.id.order_rerenting:
			intent = new Intent(this,SelectReletActivity.class);
			startActivity(intent);
			break;
		case R.id.order_refund:
			intent = new Intent(this,SubmitRefundActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void initViews() {
		orderCompletedRl = findViewById(R.id.order_completed);
		orderNotCompletedRl = findViewById(R.id.order_notcompleted);
		orderRerentingRl = findViewById(R.id.order_rerenting);
		orderRefundRl = findViewById(R.id.order_refund);
		pushBackImg = findViewById(R.id.oms_push_back);
		RelativeLayout mainLayout = findViewById(R.id.order_oms_rlt);
		RelativeLayout titleRl = findViewById(R.id.oms_our_title);
		ImageView completedImg = findViewById(R.id.order_completed_img);
		ImageView notCompleteImg = findViewById(R.id.order_notcompleted_img);
		ImageView rerentImg = findViewById(R.id.order_rerenting_img);
		ImageView refundImg = findViewById(R.id.order_refund_img);
		TextView completedTv = findViewById(R.id.order_completed_tv1);
		TextView notCompletedTv = findViewById(R.id.order_notcompleted_tv2);
		TextView reletTv = findViewById(R.id.order_rerenting_tv2);
		TextView refundTv = findViewById(R.id.order_refund_tv2);
		
		ImageView img1 = findViewById(R.id.oms_more_img1);
		ImageView img2 = findViewById(R.id.oms_more_img2);
		ImageView img3 = findViewById(R.id.oms_more_img3);
		ImageView img4 = findViewById(R.id.oms_more_img4);
		// The four trailing images share one skin key, just as the four labels and the four row
		// backgrounds below each share one, so changing a key restyles all four rows together.
		skinChangeUtil.setImage(img1, "more_gray");
		skinChangeUtil.setImage(img2, "more_gray");
		skinChangeUtil.setImage(img3, "more_gray");
		skinChangeUtil.setImage(img4, "more_gray");
		
		skinChangeUtil.setTextColor(completedTv, "text_deep");
		skinChangeUtil.setTextColor(notCompletedTv, "text_deep");
		skinChangeUtil.setTextColor(reletTv, "text_deep");
		skinChangeUtil.setTextColor(refundTv, "text_deep");
		skinChangeUtil.setBackgroundColor(titleRl, "main_color");
		skinChangeUtil.setImage(refundImg, "order_refund");
		skinChangeUtil.setImage(rerentImg, "order_rerenting");
		skinChangeUtil.setImage(notCompleteImg, "order_notcompleted");
		skinChangeUtil.setImage(completedImg, "order_completed");
		skinChangeUtil.setBackground(mainLayout, "background_content");
		skinChangeUtil.setBackground(orderCompletedRl, "listitem_selector_w");
		skinChangeUtil.setBackground(orderNotCompletedRl, "listitem_selector_w");
		skinChangeUtil.setBackground(orderRerentingRl, "listitem_selector_w");
		skinChangeUtil.setBackground(orderRefundRl, "listitem_selector_w");
		
		// Listeners are attached only after skinning; tapping the back image or any row ends up in
		// onClick.
		pushBackImg.setOnClickListener(this);
		orderCompletedRl.setOnClickListener(this);
		orderNotCompletedRl.setOnClickListener(this);
		orderRerentingRl.setOnClickListener(this);
		orderRefundRl.setOnClickListener(this);
	}
	
	
	
	
}
