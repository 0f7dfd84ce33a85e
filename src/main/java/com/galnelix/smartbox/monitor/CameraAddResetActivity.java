/*
 * Wires the back control and the reset button to their own listener classes built with this
 * activity, registers with HideService on create and removes itself on destroy.
 */
package com.galnelix.smartbox.monitor;

import android.os.Bundle;

import com.galnelix.smartbox.service.HideService;

public class CameraAddResetActivity extends HissFatherActivity {
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_camera_reset);
		HideService.getInstance().addActivity(this);
		findViewById(R.id.reset_camera_back).setOnClickListener(new CameraAddResetBackListener(this));
		findViewById(R.id.reset_camera_bt).setOnClickListener(new CameraAddResetBackListener2(this));
	}
	
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}
}
