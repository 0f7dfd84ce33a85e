/*
 * Shows a payment confirmation with the latest user's name, the orderNo extra, the online payment
 * label and the current time. Both the finish button and the back key call
 * HideService.finishAllActivities and then open OMSActivity.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.db.UserInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.DateUtils2;

public class PaySucceedActivity extends HissFatherActivity{

	private TextView userTv,numberTv,modeTv,timeTv;
	private Button overBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paysucceed);
		HideService.getInstance().addActivity(this);
		
		userTv = (TextView) findViewById(R.id.user);
		numberTv = (TextView) findViewById(R.id.number);
		modeTv = (TextView) findViewById(R.id.moder);
		timeTv = (TextView) findViewById(R.id.time);
		overBtn = (Button) findViewById(R.id.over_btn);
		
		overBtn.setOnClickListener(this);
		
		Intent intent =getIntent();
		
		UserInfo user = UserDao.getInstance(this).queryLatestUser();
		userTv.setText(user.getUserName());
		numberTv.setText(intent.getStringExtra("orderNo"));
		modeTv.setText(getResources().getString(R.string.pay_online));
		// The time is taken when the screen is created, not from the payment itself.
		timeTv.setText(DateUtils2.getNowDateTime());
		
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.over_btn:
			// The activities are cleared first, then the order menu is started as the new screen.
			HideService.finishAllActivities();
			Intent intent = new Intent();
			intent.setClass(this, OMSActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addActivity call in onCreate.
		HideService.getInstance().removeActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default back handling is skipped; every
		// other key goes to the parent.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			HideService.finishAllActivities();
			Intent intent = new Intent();
			intent.setClass(PaySucceedActivity.this, OMSActivity.class);
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
