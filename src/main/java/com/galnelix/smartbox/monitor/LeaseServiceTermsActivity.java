/*
 * Shows the lease service terms; tapping the agree text returns result code 100 with isAgree set
 * to true, while the back icon finishes with no result set.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class LeaseServiceTermsActivity extends HissFatherActivity {
	
	private ImageView backButton;
	private TextView agreeText;
	Intent resultIntent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lease_service_terms);
		// The launching intent is reused as the result, so extras the caller put in it go back
		// along with isAgree.
		resultIntent = getIntent();
		initViews();
	}
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.submitorder_back);
		agreeText = (TextView) findViewById(R.id.tv_agree);		
		backButton.setOnClickListener(this);
		agreeText.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.submitorder_back:
				finish();
				break;
				
			case R.id.tv_agree:
				resultIntent.putExtra("isAgree",true);
				this.setResult(100,resultIntent);
				finish();
				break;
			default:
				break;
			}
	}
	
}
