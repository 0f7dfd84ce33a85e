package com.galnelix.smartbox.lock;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;

import org.json.JSONObject;

/**
 * Runs off the UI thread. The clean-box result is delivered to the activity's handler9.
 */
class SyncPasswordThread extends Thread {
	final LockSettingHandler handler;
	/** Taken on the UI thread when the lock is found online: the thread started as the password dialog opens has none. */
	final String password;

	SyncPasswordThread(LockSettingHandler handler) {
		this.handler = handler;
		this.password = handler.activity.unusedText;
	}

	@Override
	public void run() {
		try {
			String username = UserDao.getInstance(handler.activity).queryLatestUser().getLoginName();
			String respo = ServerApi.requestPwdEncoder(username,HideService.getInstance());
			JSONObject js = new JSONObject(respo);
			if (js.getString("type").equals("success")) {
				// "data" must look like part0@part1, where part0 becomes userId and part1 the
				// key. A reply without '@' throws, is only printed, and nothing is sent.
				String passwordKey = js.getString("data").split("@")[1];
				HideService.userId = js.getString("data").split("@")[0];
				String passwordTime = TimeTokenUtil.md5Hex(password);
				String token = TimeTokenUtil.buildToken(passwordTime, passwordKey);
				ServerApi.userToCleanBox(HideService.userId, HideService.clientId,
						HideService.currentBoxNum, token,
						handler.activity.handler9);
				handler.activity.waitBar=new MyWaitbar(handler.activity, 60);
			} else {
				handler.activity.handler9.obtainMessage(116, respo).sendToTarget();
			}
		} catch (Exception e) {
			// No failed reply here: the wait bar above is made off the UI thread and throws after
			// the request has gone, so its own reply follows.
			e.printStackTrace();
		}	
	}
}
