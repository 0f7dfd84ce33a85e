/*
 * Works off the UI thread to turn a control password into a token for ServerApi.userToCleanBox on
 * the current box. It asks the server about the latest stored user's login name and reads a user
 * id and salt from the reply. It then hashes the password with md5Hex and joins it with the salt
 * through buildToken. A non-success reply or any exception reaches BoxMonitoring.serviceHandler as
 * message 116.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;

import org.json.JSONObject;

class AddPasswordVerifyThread extends Thread
{
	final AddPasswordDialogListener owner;

	private final String password;

	AddPasswordVerifyThread(AddPasswordDialogListener owner, String password)
	{
		this.owner = owner;
		this.password = password;
	}

	@Override
	public void run()
	{
		try
		{
			String response = ServerApi.requestPwdEncoder(UserDao.getInstance(this.owner.owner.monitoring).queryLatestUser().getLoginName(), HideService.getInstance());
			JSONObject json = new JSONObject(response);
			// Only a "success" reply is parsed further; any other reply is forwarded whole as the
			// message object.
			if(json.getString("type").equals("success"))
			{
				// "data" is "<userId>@<salt>"
				String salt = json.getString("data").split("@")[1];
				// Splitting on "@" gives id then salt: data "42@abc" sets HideService.userId to
				// "42" and salt to "abc". The shared static id is overwritten before the request
				// below uses it.
				HideService.userId = json.getString("data").split("@")[0];
				String passwordHash = TimeTokenUtil.md5Hex(this.password);
				String token = TimeTokenUtil.buildToken(passwordHash, salt);
				ServerApi.userToCleanBox(HideService.userId, HideService.clientId, HideService.currentBoxNum, token, BoxMonitoring.serviceHandler);
			}
			else
			{
				BoxMonitoring.serviceHandler.obtainMessage(116, response).sendToTarget();
			}

		}
		catch(Exception e)
		{
			// A malformed reply, such as data with no "@", lands here, so the handler still gets
			// message 116, this time with FAILED_REPLY.
			e.printStackTrace();
			BoxMonitoring.serviceHandler.obtainMessage(116, ServerApi.FAILED_REPLY).sendToTarget();
		}

	}
}
