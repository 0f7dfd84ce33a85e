/*
 * Shows an add-lock screen with one action button. The button queries lease information for the
 * new box number held in HideService and, without waiting for the reply, opens
 * BluetoothOpenDoorActivity in its "AddLock_HN" mode for the same box. The activity registers
 * itself with HideService in onCreate and removes itself in onDestroy.
 */
package com.galnelix.smartbox.lock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.monitor.HissFatherActivity;
import com.galnelix.smartbox.monitor.R;

public class AddLock_NB extends HissFatherActivity {
	private ImageView backImageView;
	private Button hnButton;

	/**
	 * Passed to ServerApi.findLeaseInfo in onClick as the target for its reply.
	 */
	Handler handler2=new NetworkStatusHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HideService.getInstance().addActivity(this);
		setContentView(R.layout.activity_add_lock__nb);
		initViews();
	}

	private void initViews(){
		backImageView = (ImageView) findViewById(R.id.addlock_nb_back);
		hnButton = (Button) findViewById(R.id.addlock_hn_bt);
		
		hnButton.setOnClickListener(this);
		backImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.addlock_nb_back:
			finish();
			break;
		case R.id.addlock_hn_bt:
			// The lease query and the activity start run back to back, so the waiting screen
			// appears while the server reply is still pending.
			ServerApi.findLeaseInfo(HideService.newBoxNum, handler2);
			Intent intent=new Intent(this,BluetoothOpenDoorActivity.class);
			intent.putExtra("dialogType","AddLock_HN");
			intent.putExtra("boxNum",HideService.newBoxNum);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}
}
