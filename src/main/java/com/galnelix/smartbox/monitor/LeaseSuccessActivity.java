/*
 * Shows the outcome of a finished lease: the latest user's phone, the order number from the
 * "orderNo" extra, the pay-online text and the time the screen opened. HideService.isFastLease
 * picks the actions. In fast lease the lease-over button is shown and leaseRow and the tip are
 * hidden; otherwise the reverse. Lease-over passes the stored login name and password to
 * NetworkUtil.postAsync, with handler44 taking the reply. The next-lease and add-device buttons
 * call HideService.finishAllActivities and then start a new lease or a device selection. The back
 * key is disabled, so the buttons are the way out.
 */
package com.galnelix.smartbox.monitor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.NetworkUtil;
import com.galnelix.smartbox.util.SkinChangeUtil;

public class LeaseSuccessActivity extends HissFatherActivity{ 

	private TextView userText;
	private TextView numberText;
	private TextView moderText;
	private TextView timeText;
	private Button leaseOverButton;
	private Button addDeviceButton;
	private RelativeLayout leaseRow;
	private Button nextLeaseButton;
	private TextView tipText;
	/**
	 * Receives the postAsync reply started by the lease-over button.
	 */
	Handler handler44=new BoxUpdateHandler(this);
	MyWaitbar waitBar;
	private SharedPreferences preferences;
	/** 皮肤切换工具 */
	private SkinChangeUtil skinChangeUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lease_success);
		HideService.getInstance().addActivity(this);
		skinChangeUtil = new SkinChangeUtil(this);//皮肤切换工具
		initViews();
		// Set when LeasePositionActivity's fast-lease text is tapped; the two branches show
		// exactly opposite sets of views.
		if(HideService.isFastLease){
			leaseOverButton.setVisibility(View.VISIBLE);
			leaseRow.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
		}else{
			leaseOverButton.setVisibility(View.GONE);
			leaseRow.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.VISIBLE);
		}
		leaseOverButton.setOnClickListener(this);
		nextLeaseButton.setOnClickListener(this);
		addDeviceButton.setOnClickListener(this);
		Intent it=getIntent();
		// The phone comes from UserDao's latest user record, not from the intent.
		String phone=UserDao.getInstance(this).queryLatestUser().getUserPhone();
		userText.setText(phone);
		numberText.setText(it.getStringExtra("orderNo"));
		moderText.setText(getResources().getString(R.string.pay_online));
		// The time is read when this screen is created, not taken from the order.
		timeText.setText(DateUtils2.getNowDateTime());
		
		// Loaded last in onCreate; only onClick reads it, and that runs after onCreate returns.
		preferences = getSharedPreferences("sharedpreferences", Activity.MODE_PRIVATE);
	}

	private void initViews() {
		userText = (TextView) findViewById(R.id.user);
		numberText = (TextView) findViewById(R.id.number);
		moderText = (TextView) findViewById(R.id.moder);
		timeText = (TextView) findViewById(R.id.time);
		leaseOverButton = (Button) findViewById(R.id.lease_over_btn);
		nextLeaseButton = (Button) findViewById(R.id.next_lease_bt);
		addDeviceButton = (Button) findViewById(R.id.add_device_bt);
		leaseRow = (RelativeLayout) findViewById(R.id.lease_rlt);
		tipText = (TextView) findViewById(R.id.leasesuccess_tv2);
		
		RelativeLayout rlt = (RelativeLayout) findViewById(R.id.leasesuccess_rlt);
		RelativeLayout title = (RelativeLayout) findViewById(R.id.leasesuccess_title_rl);
		RelativeLayout rlt2 = (RelativeLayout) findViewById(R.id.leasesuccess_rlt2);
		ImageView img1 = (ImageView) findViewById(R.id.leasesuccess_img1);
		TextView tv1 = (TextView) findViewById(R.id.leasesuccess_tv1);
		TextView tv3 = (TextView) findViewById(R.id.leasesuccess_tv3);
		TextView tv4 = (TextView) findViewById(R.id.leasesuccess_tv4);
		TextView tv5 = (TextView) findViewById(R.id.leasesuccess_tv5);
		TextView tv6 = (TextView) findViewById(R.id.leasesuccess_tv6);
		TextView tv7 = (TextView) findViewById(R.id.leasesuccess_tv7);
		LinearLayout llt = (LinearLayout) findViewById(R.id.leasesuccess_llt);
		LinearLayout llt2 = (LinearLayout) findViewById(R.id.leasesuccess_llt2);
		// 应用皮肤
		skinChangeUtil.setViewBackground(leaseOverButton, "button_selector_blue");
		skinChangeUtil.setViewBackground(addDeviceButton, "button_short_default_01");
		skinChangeUtil.setViewBackground(nextLeaseButton, "button_short_default_01");
		skinChangeUtil.setTextViewColor(leaseOverButton, "text_white");
		skinChangeUtil.setTextViewColor(nextLeaseButton, "text_white");
		skinChangeUtil.setTextViewColor(addDeviceButton, "text_white");
		skinChangeUtil.setTextViewColor(userText, "text_deep");
		skinChangeUtil.setTextViewColor(numberText, "text_deep");
		skinChangeUtil.setTextViewColor(moderText, "text_deep");
		skinChangeUtil.setTextViewColor(timeText, "text_deep");
		skinChangeUtil.setTextViewColor(tv7, "text_deep");
		skinChangeUtil.setTextViewColor(tv6, "text_deep");
		skinChangeUtil.setTextViewColor(tv5, "text_deep");
		skinChangeUtil.setTextViewColor(tv4, "text_deep");
		skinChangeUtil.setTextViewColor(tv3, "text_deep");
		skinChangeUtil.setTextViewColor(tipText, "text_deep");
		skinChangeUtil.setTextViewColor(tv1, "text_deep");
		skinChangeUtil.setViewColor(llt, "activity_translucents");
		skinChangeUtil.setViewColor(llt2, "activity_translucents");
		skinChangeUtil.setViewBackground(rlt, "background_content");
		skinChangeUtil.setViewBackground(rlt2, "result_bg");
		skinChangeUtil.setViewColor(title, "main_color");
		skinChangeUtil.setImageViewDrawable(img1, "result_succeed");
	}

	@Override
	public void onClick(View v) {
			super.onClick(v);
		switch (v.getId()) {
			case R.id.lease_over_btn:
								
				// Both lookups default to an empty string when the key is missing, and those
				// values are sent as they are.
				String password = preferences.getString("MD5加密的密码", "");
				NetworkUtil.postAsync(this, preferences.getString("loginName", "") , password, handler44);
				// The wait bar is created after the request has been started, in the same click.
				waitBar = new MyWaitbar(this);
				
				break;
		
			case R.id.next_lease_bt:	
				// finishAllActivities runs before startActivity; the new LeasePositionActivity
				// adds itself to HideService again in its own onCreate.
				HideService.finishAllActivities();
				Intent it=new Intent(this,LeasePositionActivity.class);
				startActivity(it);
				break;
				
			case R.id.add_device_bt:
				HideService.finishAllActivities();
				// Same order as next lease, but it opens device type selection instead.
				Intent it2=new Intent(this,SelectDeviceTypeActivity.class);
				startActivity(it2);
				break;
				
			default:
				break;
		}
	}
	
	
	/**
	 * Without a super call, the back key never finishes this screen; the buttons are left as the
	 * exits.
	 */
	@Override
	public void onBackPressed() {
		// 屏蔽返回键
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate.
		HideService.getInstance().removeActivity(this);
	}
}
