/*
 * Background thread that turns the control password into a token and calls ServerApi.transferBox
 * to move the current box from HideService.userId to targetUserId. Unlike the add-user and
 * clean-box threads, it posts nothing to serviceHandler when it fails. It shows toasts instead:
 * kzmmcw for one fixed server message, and right_error for any other non-success reply or
 * exception.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class RightPasswordVerifyThread extends Thread
{
	final RightPasswordDialogListener owner;

	private final String password;

	private final String targetUserId;

	RightPasswordVerifyThread(RightPasswordDialogListener owner, String password, String targetUserId)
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
				String passwordHash = TimeTokenUtil.md5Hex(this.password);
				// Data "7@xyz" gives salt "xyz" and sets HideService.userId to "7". That id
				// becomes the sending user in transferBox.
				String salt = json.getString("data").split("@")[1];
				HideService.userId = json.getString("data").split("@")[0];
				String token = TimeTokenUtil.buildToken(passwordHash, salt);
				ServerApi.transferBox(HideService.currentBoxNum, HideService.userId, this.targetUserId, token, BoxMonitoring.serviceHandler);
			}
			else if(json.getString("message").equals("\u63a7\u5236\u5bc6\u7801\u9519\u8bef"))
			{
				ToastUtil.show(this.owner.owner.owner.monitoring, R.string.kzmmcw);
			}
			else
			{
				ToastUtil.show(this.owner.owner.owner.monitoring, R.string.right_error);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ToastUtil.show(this.owner.owner.owner.monitoring, R.string.right_error);
		}

	}

}
