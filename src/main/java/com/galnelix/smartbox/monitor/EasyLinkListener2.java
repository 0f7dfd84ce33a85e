/*
 * Receives EasyLink FTC callbacks for WiFiDeviceListActivity. The small-MTU and FTC-finished
 * callbacks both have empty bodies, so neither changes any state.
 */
package com.galnelix.smartbox.monitor;

import com.mxchip.easylink.FTCListener;

/**
 * MXChip EasyLink配置监听器
 */
class EasyLinkListener2 implements FTCListener {
	final WiFiDeviceListActivity activity;

	EasyLinkListener2(WiFiDeviceListActivity activity) {
        this.activity=activity;
    }

	@Override
    public void isSmallMTU(int mtu) {
    	
    }
    @Override
    public void onFTCfinished(String SSID, String mode) {

    }
    
}
