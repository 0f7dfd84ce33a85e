/*
 * Shows a reserved order passed in as a serialized OrderInfo under the item_info extra: contact
 * name, phone, area, order number, order time, and one row for each device type with a positive
 * count. onCreate reads that extra before initViews, because initViews fills every text from it. A
 * contact button opens a MyDialog whose listener is a CallDialogListener bound to this activity,
 * and the back image closes the screen.
 */
package com.galnelix.smartbox.monitor;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.lease.OrderInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.DateUtils2;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.SkinChangeUtil;

public class OrderInformationActivity extends HissFatherActivity implements View.OnClickListener{

	private static String tag = OrderInformationActivity.class.getSimpleName();
	
	private RelativeLayout mainLayout;
	private TextView orderNumberTv ;
	private TextView orderTimeTv ;
	private TextView contactTv ;
	private TextView phoneTv ;
	private TextView areaTv ;
	
	private LinearLayout lockLayout ;
	private LinearLayout initCabinetLayout ;
	private LinearLayout floor2Layout ;
	private LinearLayout floor3Layout ;
	private TextView lockTv ;
	private TextView initCabinetTv;
	private TextView floor2Tv ;
	private TextView floor3Tv ;
	
	private Button connectUsBtn ;
	private ImageView backImg ;
	private ListView listView ;
	
	/**
	 * Set once in onCreate from the intent and only read afterwards.
	 */
	private OrderInfo itemInfo ;
	private Context context ;
	
	private SkinChangeUtil skinChangeUtil;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_information);
		skinChangeUtil = new SkinChangeUtil(this);
		HideService.getInstance().addActivity(this);
		context = this ;
		itemInfo = (OrderInfo) getIntent().getSerializableExtra("item_info");
		Log.e(tag, itemInfo.toString());
		initViews() ;
	}

	private void initViews() {
		mainLayout = findViewById(R.id.order_info_main_rl);
		orderNumberTv = findViewById(R.id.order_number_tv);
		contactTv = findViewById(R.id.order_contact_tv);
		phoneTv = findViewById(R.id.order_phone_tv);
		orderTimeTv = findViewById(R.id.order_time_tv);
		areaTv = findViewById(R.id.order_area_tv);
		
		lockLayout = findViewById(R.id.lk_ll);
		initCabinetLayout = findViewById(R.id.chu_ll);
		floor2Layout = findViewById(R.id.os_ll);
		floor3Layout = findViewById(R.id.xin_ll);
		
		lockTv = findViewById(R.id.lk_tv);
		initCabinetTv = findViewById(R.id.chu_tv);
		floor2Tv = findViewById(R.id.os_tv);
		floor3Tv = findViewById(R.id.xin_tv);
		
		connectUsBtn = findViewById(R.id.connect_us_bt);
		backImg = findViewById(R.id.oi_push_back);
		Resources res = getResources() ;
		// Each line is a localized label string followed directly by the value, with no separator
		// added here.
		contactTv.setText(new StringBuilder().append(res.getString(R.string.lease_Infomation_contact))
				.append(itemInfo.getUserName()) ) ;
		phoneTv.setText(new StringBuilder().append(res.getString(R.string.lease_Infomation_contact_phone))
				.append(itemInfo.getUserPhone()) ) ;
		areaTv.setText(new StringBuilder().append(res.getString(R.string.lease_Infomation_area))
				.append(itemInfo.getUserArea()) ) ;
		orderNumberTv.setText(new StringBuilder().append(res.getString(R.string.order_number)).append(itemInfo.getOrderNum())) ;
		// Only the time line is guarded: any exception while formatting is printed, the time view
		// keeps its layout text, and the rest of initViews still runs.
		try {
			orderTimeTv.setText(new StringBuilder().append(res.getString(R.string.order_info_time)).append(DateUtils2.formatDateTimeFromMillis(itemInfo.getOrderTime()))) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Each count is boxed with Integer.valueOf and compared with zero. A row stays visible
		// only for a count above zero; zero or a negative count hides it with GONE, which also
		// removes its space from the layout.
		Integer numChu = Integer.valueOf(itemInfo.getNumChu()) ;
		Integer numOs = Integer.valueOf(itemInfo.getNumOs()) ;
		Integer numLk = Integer.valueOf(itemInfo.getNumLk()) ;
		Integer numXin = Integer.valueOf(itemInfo.getNumXin()) ;
		if (numChu > 0) {
			initCabinetLayout.setVisibility(View.VISIBLE);
			// The label is the device name, an X and the raw count, so a count of 3 shows 初柜X3.
			initCabinetTv.setText("初柜X"+itemInfo.getNumChu());
		}else{
			initCabinetLayout.setVisibility(View.GONE);
		}
		if (numLk > 0) {
			lockLayout.setVisibility(View.VISIBLE);
			lockTv.setText("云门锁X"+itemInfo.getNumLk());
		}else{
			lockLayout.setVisibility(View.GONE);
		}
		if (numOs > 0) {
			floor2Layout.setVisibility(View.VISIBLE);
			floor2Tv.setText("2层办公柜X"+itemInfo.getNumOs());
		}else{
			floor2Layout.setVisibility(View.GONE);
		}
		if (numXin > 0) {
			floor3Layout.setVisibility(View.VISIBLE);
			floor3Tv.setText("3层办公柜X"+itemInfo.getNumXin());
		}else{
			floor3Layout.setVisibility(View.GONE);
		}
		
		backImg.setOnClickListener(this);
		connectUsBtn.setOnClickListener(this);
		skinChangeUtil.setBackground(mainLayout, "background_content");
	}
	
	@Override
	public void onClick(View v) {
		// super.onClick is not called here, so only the two ids below react; any other id falls
		// through the switch with no effect.
		switch(v.getId()){
		case R.id.oi_push_back:
			finish();
			break ;
		case R.id.connect_us_bt:
			// The dialog gets a title, the fixed number string, the cancel and call labels, a true
			// flag and the listener; a new dialog is built on each press.
			MyDialog dialog = new MyDialog(this, R.style.MyDialog, 
					getResources().getString(R.string.order_info_connect_us), 
					"010-00000000", 
					getResources().getString(R.string.cancel), 
					getResources().getString(R.string.call_phone),
					true,
					new CallDialogListener(this));
			dialog.show();
			break ;
		}
	}


	
	
}
