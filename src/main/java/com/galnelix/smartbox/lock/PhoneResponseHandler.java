/*
 * Receives the reply to the SMS request that PhoneSendThread sends to handler5. Unlike the email
 * handler, it ignores what and treats every message as that reply.
 */
package com.galnelix.smartbox.lock;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.R;

import org.json.JSONObject;

class PhoneResponseHandler extends Handler {
	final LockControlPhone phone;

PhoneResponseHandler(LockControlPhone phone) {
	this.phone = phone;
}

	@Override
    public void handleMessage(Message msg)
    {
    	try 
		{      		
 			JSONObject res = new JSONObject(msg.obj.toString());
			if(res.getString("type").equals("success"))
			{
				String data = res.getString("data");
				
				// The part after "@" is kept; a null obj or data with no "@" throws and is only
				// logged.
				phone.verificationCode = data.split("@")[1];
			}
			else 
			{
			ToastUtil.showToast(phone, R.string.getRegister_error);
			}								
		}catch (Exception e) {e.printStackTrace();}											
    }
}
