/*
 * Receives the reply to the email verification request that EmailSendThread sends to handler4, and
 * keeps the code part in the LockControlEmail screen's verificationCode.
 */
package com.galnelix.smartbox.lock;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.R;

import org.json.JSONObject;

class EmailResponseHandler extends Handler {
	final LockControlEmail email;

EmailResponseHandler(LockControlEmail email) {
	this.email = email;
}

@Override
    public void handleMessage(Message msg)
    {
    	try 
		{      		
 			switch(msg.what) 
 			{
 				// Only what 102 is handled; other messages fall through and are ignored.
 				case 102:
 					JSONObject res = new JSONObject(msg.obj.toString());
 					if(res.getString("type").equals("success"))
 					{
 						String data = res.getString("data");
 						
 						// The data is split on "@" and the second piece is kept: "a@b" gives "b".
 						// Data with no "@" throws, is only logged, and leaves verificationCode
 						// unchanged.
 						email.verificationCode = data.split("@")[1];
 					}
 					else 
 					{
 						ToastUtil.showToast(email, R.string.getRegister_error);
 					}
 					break;					
 			}
		}catch (Exception e) {e.printStackTrace();}										
    }
}
