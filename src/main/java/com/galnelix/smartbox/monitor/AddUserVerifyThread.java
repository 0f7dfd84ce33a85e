/*
 * Background thread that adds targetUserId to the current box through ServerApi.userToDevice. The
 * token is built from the md5 of the control password and a salt taken from the server's reply for
 * the latest stored user. A non-success reply goes to BoxMonitoring.serviceHandler as message 120
 * with the raw reply. Any exception goes the same way with ServerApi.FAILED_REPLY.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;

import org.json.JSONObject;

class AddUserVerifyThread extends Thread
{
	final AddUserPasswordDialogListener owner;

	private final String password;

	private final String targetUserId;

	AddUserVerifyThread(AddUserPasswordDialogListener owner, String password, String targetUserId)
	{
		this.owner = owner;
		this.password = password;
		this.targetUserId = targetUserId;
	}

	@Override
	public void run()
	{
		try
		{
			String response = ServerApi.requestPwdEncoder(UserDao.getInstance(this.owner.owner.owner.monitoring).queryLatestUser().getLoginName(), HideService.getInstance());
			JSONObject json = new JSONObject(response);
			if(json.getString("type").equals("success"))
			{
				// "data" is "<userId>@<salt>"
				String salt = json.getString("data").split("@")[1];
				// Data "7@xyz" sets HideService.userId to "7" and the salt to "xyz". The new id is
				// the one sent as the acting user.
				HideService.userId = json.getString("data").split("@")[0];
				String passwordHash = TimeTokenUtil.md5Hex(this.password);
				String token = TimeTokenUtil.buildToken(passwordHash, salt);
				ServerApi.userToDevice(HideService.userId, HideService.clientId, HideService.currentBoxNum, this.targetUserId, token, BoxMonitoring.serviceHandler);
			}
			else
			{
				// Code 120 differs from the 116 used by the clean-box thread, so the shared
				// handler can tell the two outcomes apart.
				BoxMonitoring.serviceHandler.obtainMessage(120, response).sendToTarget();
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			BoxMonitoring.serviceHandler.obtainMessage(120, ServerApi.FAILED_REPLY).sendToTarget();
		}

	}
}
