/*
 * Closes the device list screen: a click on the bound view just finishes WiFiDeviceListActivity.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

/**
 * 关闭按钮监听器
 */
class CloseClickListener2 implements View.OnClickListener {
	final WiFiDeviceListActivity activity;

	CloseClickListener2(WiFiDeviceListActivity activity) {
        this.activity=activity;
    }

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
