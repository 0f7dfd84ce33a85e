/*
 * Background thread that checks the entered password with the server and then calls
 * ServerApi.rightBack for the activity's box. It gets an encoder reply for the latest stored
 * login, hashes the password with MD5 and combines the hash with the reply's time through
 * TimeTokenUtil.buildToken. rightBack then answers to handler57. Rejections and exceptions are
 * posted there as what 159.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;
import com.galnelix.smartbox.db.UserDao;

import org.json.JSONObject;

/*
 * 转让控制权验证密码线程
 */
class TransferBoxThread extends Thread {
	private final String password;
	final TransferBoxPasswordListener callback;

	TransferBoxThread(TransferBoxPasswordListener callback, String password) {
		this.callback = callback;
		this.password = password;
	}

	@Override
	public void run() {
		try {
			String loingname = UserDao.getInstance(callback.activity).queryLatestUser().getLoginName();
    		String result = ServerApi.requestPwdEncoder(loingname, HideService.getInstance());
    		JSONObject resultJson = new JSONObject(result);
    		if(resultJson.getString("type").equals("success")) {
    			String token = TimeTokenUtil.md5Hex(password);
    			// data is split on "@": a value of "42@1700" gives user id 42 and time 1700.
    			// Without an "@", index 1 throws and the catch posts FAILED_REPLY.
    			String time = resultJson.getString("data").split("@")[1];
    			// This overwrites the shared HideService.userId as a side effect.
    			HideService.userId = resultJson.getString("data").split("@")[0];
    			String realToken = TimeTokenUtil.buildToken(token, time);
    			ServerApi.rightBack(callback.activity.box.getBoxNum(), realToken, callback.activity.handler57);
    		} else {
    			// The raw reply is forwarded, so the 159 branch shows uecover_error.
    			callback.activity.handler57.obtainMessage(159, result).sendToTarget();
    		}
		} catch (Exception e) {
			e.printStackTrace();
			callback.activity.handler57.obtainMessage(159, ServerApi.FAILED_REPLY).sendToTarget();
		}
	}
}
