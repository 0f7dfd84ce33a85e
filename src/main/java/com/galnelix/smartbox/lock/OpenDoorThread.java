/*
 * Runs the background half of the door request. It fetches an encoder reply for the latest local
 * user and builds a token from the MD5 of the typed password and the server part. It then calls
 * boxControl, whose reply goes to handler7. Every failure path also posts what 117 to handler7, so
 * the same case reports it and stops the wait bar.
 */
package com.galnelix.smartbox.lock;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;

import org.json.JSONObject;

class OpenDoorThread extends Thread {
	final OpenDoorDialogListener listener;

OpenDoorThread(OpenDoorDialogListener listener) {
	this.listener = listener;
}

@Override
    public void run()
    {    	
		try 
		{
			String response = ServerApi.requestPwdEncoder(UserDao.getInstance(listener.activity).queryLatestUser().getLoginName(), HideService.getInstance());			
			JSONObject res = new JSONObject(response);
			if(res.getString("type").equals("success"))
			{
				String md5Pwd = TimeTokenUtil.md5Hex(listener.activity.deviceName);
				// The data splits on "@": piece 0 becomes HideService.userId and piece 1 is
				// combined with the password hash by buildToken.
				String pwd = res.getString("data").split("@")[1];
				
				HideService.userId = res.getString("data").split("@")[0];
				String token = TimeTokenUtil.buildToken(md5Pwd, pwd);
				
				ServerApi.boxControl(HideService.userId,HideService.clientId, HideService.currentBoxNum, token, listener.activity.openDoorTag, LockMainActivity2.handler7);
			}
			else
			{
				// The unsuccessful reply is forwarded unchanged so case 117 toasts according to
				// its message.
				LockMainActivity2.handler7.obtainMessage(117, response).sendToTarget();
			}
									
		}catch (Exception e) {e.printStackTrace();
			// Any exception, such as data with no "@" where piece 1 is missing, reports
			// FAILED_REPLY as a 117 message.
			LockMainActivity2.handler7.obtainMessage(117, ServerApi.FAILED_REPLY).sendToTarget();
		}	
    }
}
