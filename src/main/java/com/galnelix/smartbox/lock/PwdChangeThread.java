/*
 * Runs the background step of changing the control password. It gets an encoder reply for the
 * latest local user and builds a token from the MD5 of the old password and the server part. It
 * then hashes the new password and calls updateBoxControlPwd, whose reply goes to handler6.
 */
package com.galnelix.smartbox.lock;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;

import org.json.JSONObject;

class PwdChangeThread extends Thread {
	final LockControlpwdActivity activity;
	private final String oldPassword;
	private final String newPassword;

PwdChangeThread(LockControlpwdActivity activity, String oldPassword, String newPassword) {
	this.activity = activity;
	this.oldPassword = oldPassword;
	this.newPassword = newPassword;
}

	@Override
	public void run() 
    {
		try 
		{
			String response = ServerApi.requestPwdEncoder(UserDao.getInstance(activity).queryLatestUser().getLoginName(), activity);			
			JSONObject res = new JSONObject(response);
			if(res.getString("type").equals("success"))
			{
				// The data splits on "@": piece 1 feeds the token and piece 0 is stored as
				// HideService.userId.
				String s = res.getString("data").split("@")[1];				
				HideService.userId = res.getString("data").split("@")[0];
						
				String oldPwd = TimeTokenUtil.md5Hex(oldPassword);
				String token = TimeTokenUtil.buildToken(oldPwd, s);	
				
				String newPwd = TimeTokenUtil.md5Hex(newPassword);
				
				// The user id sent here comes from the local UserDao record, not from the
				// HideService.userId set just above.
				ServerApi.updateBoxControlPwd(UserDao.getInstance(activity).queryLatestUser().getUserId(), HideService.clientId, HideService.currentBoxNum, token, newPwd, activity.handler6);
			}									
			else
			{
				// Failures reuse what 114 and go to handler6, which parses obj without checking
				// what.
				activity.handler6.obtainMessage(114, response).sendToTarget();
			}
		}catch (Exception e) {e.printStackTrace();
			// Any exception, including data with no "@", reports FAILED_REPLY so the wait bar
			// still stops.
			activity.handler6.obtainMessage(114, ServerApi.FAILED_REPLY).sendToTarget();
		}										
	}
}
