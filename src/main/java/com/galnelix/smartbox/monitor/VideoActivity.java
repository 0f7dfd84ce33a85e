/*
 * Shows the video screen: the back icon behaves like the system back key and the settings icon
 * opens CameraSettingActivity, and both reach onClick after the base class sees the click.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class VideoActivity extends HissFatherActivity {

	private ImageView backButton;
	private ImageView settingButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		initViews();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.video_back:
			onBackPressed();
			break;
		case R.id.video_setting:
			Intent intent = new Intent(this, CameraSettingActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.video_back);
		settingButton = (ImageView) findViewById(R.id.video_setting);

		// The activity itself is the listener, so both taps arrive in onClick.
		backButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
	}

}
