/*
 * Sends an email verification code and starts the resend countdown, unless HideService reports
 * network type 3.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

class SendEmailCodeListener implements View.OnClickListener {
	final EmailModeListener parent;
	private final String number;
	
	 SendEmailCodeListener(EmailModeListener listener, String str){
		 parent=listener;
		 number=str;
	 }
	 
	@Override
	public void onClick(View v) {
		
		int networkType = HideService.networkType;
		//没有网络，就提示当前网络不能用
		if(networkType == 3){
			// Network type 3 only shows the disconnect toast; nothing is sent and no countdown
			// starts.
			ToastUtil.showToast(parent.page.activity, R.string.network_disconnect);
		}else{
			new SendEmailCodeThread(this,number).start();
			// The countdown starts right away, without waiting for the server reply.
			parent.page.startCountDown();
		}
	}
}
