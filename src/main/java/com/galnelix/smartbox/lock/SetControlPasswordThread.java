/*
 * Background thread that removes the current box using the control password held by its
 * ControlPasswordDialogListener. It reads the latest user's login name, asks the server for a
 * password key, builds a token from the MD5 of the password and that key, and calls removeBox with
 * handler9. A non-success key reply is forwarded under code 170.
 */
package com.galnelix.smartbox.lock;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;

import org.json.JSONObject;

class SetControlPasswordThread extends Thread {
	final ControlPasswordDialogListener owner;

	SetControlPasswordThread(ControlPasswordDialogListener parent) {
		this.owner = parent;
	}

	@Override
	public void run() {
		try {
			String username = UserDao.getInstance(owner.activity).queryLatestUser().getLoginName();
			String respo = ServerApi.requestPwdEncoder(username,HideService.getInstance());
			JSONObject js = new JSONObject(respo);
			if (js.getString("type").equals("success")) {
				String passwordMD5 = TimeTokenUtil.md5Hex(owner.password);
				// "data" is split at '@': part 0 becomes userId and part 1 the key. A reply
				// without '@' throws and is reported as a failed request.
				String passwordKey = js.getString("data").split("@")[1];
				// HideService.userId is overwritten with the first part before removeBox reads it.
				HideService.userId = js.getString("data").split("@")[0];
				String passwordTime = TimeTokenUtil.buildToken(passwordMD5,
						passwordKey);
				ServerApi.removeBox(HideService.userId, HideService.clientId, HideService.currentBoxNum,
						passwordTime, owner.activity.handler9);
			} else {
				owner.activity.handler9.obtainMessage(170, respo).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Failures use the same code 170 as the unbinding reply.
			owner.activity.handler9.obtainMessage(170, ServerApi.FAILED_REPLY).sendToTarget();
		}
	}
}
