/*
 * Worker-thread step of logout. It asks the server, through requestPwdEncoder, about the
 * activity's loginName and sets HideService.userId from the returned data. It then calls
 * logoutUser with the activity's handler. Failures reach that handler as message code 99 carrying
 * plain text.
 */
package com.galnelix.smartbox.monitor;

import android.os.Message;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

import org.json.JSONObject;

class FetchTokenThread extends Thread{
    final LogoutDialogListener listener;

    @Override
    public void run() {
		try {
			String responseText1 = ServerApi.requestPwdEncoder(listener.activity.loginName, HideService.getInstance());
			JSONObject json1 = new JSONObject(responseText1);
			if (json1.getString("type").equals("success")) {
				// Keeps the part before the first "@": data "42@xyz" gives userId "42".
				HideService.userId =json1.getString("data").split("@")[0];
				ServerApi.logoutUser(HideService.userId, listener.activity.handler);
	
			}else if(json1.getString("message").equals("登录名称错误")){
	    		// The receiver matches this text with equals, so the string must stay exactly as
	    		// written.
	    		Message msg = new Message();
    			msg.what = 99;
    			msg.obj = "登录名称错误";
    			listener.activity.handler.sendMessage(msg);
		    } else {
	    		Message msg = new Message();
    			msg.what = 99;
    			msg.obj = "获取时间戳失败";
    			listener.activity.handler.sendMessage(msg);
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	FetchTokenThread(final LogoutDialogListener listener) {
		super();
        this.listener = listener;
    }
}
