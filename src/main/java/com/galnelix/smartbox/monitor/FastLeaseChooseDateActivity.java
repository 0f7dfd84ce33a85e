/*
 * Fast lease screen. It receives lease data as a JSON string in the "FASTLEASE" extra, logs it,
 * parses it, and wires the back button to close the screen. The back button uses this activity as
 * its click listener, and onClick first passes each click to HissFatherActivity.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;

import org.json.JSONObject;

public class FastLeaseChooseDateActivity extends HissFatherActivity {

	private static String TAG = FastLeaseChooseDateActivity.class
			.getSimpleName();
	private ImageView backButton;
	private ImageView leaseImage;
	private SkinChangeUtil skinChangeUtil;
	private String leaseData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fast_lease_choose_date);
		skinChangeUtil = new SkinChangeUtil(this);
		Intent intent = getIntent();
		leaseData = intent.getStringExtra("FASTLEASE");
		logLeaseData();
		initViews();
		HideService.getInstance().addActivity(this);
	}

	private void logLeaseData() {
		Log.e(TAG, leaseData);
		try {
			// The parsed object is not used further, and a parse failure is ignored.
			JSONObject data = new JSONObject(leaseData);
		} catch (Exception e) {
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.leaseMainActivity_back);
		leaseImage = (ImageView) findViewById(R.id.leaseMainActivity_iv1);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The superclass handles the click before the back id is checked here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leaseMainActivity_back:
			finish();
			break;
		}
	}

}
