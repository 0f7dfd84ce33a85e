/*
 * Dialog callback whose onCancel button asks the server to transmit for the current box. It does
 * so only when the phone's current Wi-Fi name exactly equals the box's network name; otherwise it
 * shows the network hint dialog.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.ServerApi;

class FingerPrintVerifyCallback implements MyDialog.InputCallback {
	final ChangeFingerPrintActivity activity;
	
	 FingerPrintVerifyCallback(ChangeFingerPrintActivity activity1){
		 activity=activity1;
	 }
	
	@Override 
	public void onCancel(Dialog dialog, EditText emailInput) {
		if (activity.currentSsid.equals(activity.boxWifiName)) {
			ServerApi.transmitBox(HideService.currentBoxNum, activity.handler26);
		}else {
			// 需要连接盒子的wifi
			activity.networkHintDialog.show();
		}
		// The dialog closes on both paths, including when only the network hint is shown.
		dialog.cancel();
	}
	
	@Override 
	public void onSure(Dialog dialog) {
		// The other button only closes the dialog.
		dialog.cancel();
	}
}
