/*
 * Runs the network part of the password change on a background thread. It resolves the user id
 * from the server, then sends the MD5 hex of the new password to updateBoxControlPwd. The reply,
 * or a 114 failure message, goes to the panel's handler.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;

import org.json.JSONObject;

class PasswordVerifyThread extends Thread {
	final PasswordNextListener parent;
	
	 PasswordVerifyThread(PasswordNextListener listener){
		 parent=listener;
	 }
	
	@Override
	public void run() {
		try{
			String userInfo = UserDao.getInstance(parent.page.activity).queryLatestUser().getLoginName();
			// The request is keyed by the latest local user's login name.
			String request = ServerApi.requestPwdEncoder(userInfo, HideService.getInstance());
			JSONObject object = new JSONObject(request);
			String type = object.getString("type");
			if (type.equals("success")) {
				// Only the part before the first "@" is kept. For example, data "42@abc" stores
				// userId "42".
				HideService.userId = object.getString("data").split("@")[0];
			}else {
				// A non-success reply is passed on raw as message 114, and the password update is
				// skipped.
				parent.page.handler.obtainMessage(114, request).sendToTarget();
				return;
			}
			String newMd5 = TimeTokenUtil.md5Hex(parent.page.newPwd);
			// The old-password argument is sent as an empty string.
			ServerApi.updateBoxControlPwd(HideService.userId, HideService.clientId, HideService.currentBoxNum, "", newMd5, 
					parent.page.handler);
		}catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as a JSON parse failure, is reported as 114 with FAILED_REPLY.
			parent.page.handler.obtainMessage(114, ServerApi.FAILED_REPLY).sendToTarget();
		}
		
	}
}
