/*
 * Background thread that works like TransferBoxThread but ends in ServerApi.specialTransfer with
 * the target userId. It loads the latest stored login and asks requestPwdEncoder for a
 * "userId@time" value. It then builds the token from the MD5 of the password and that time, and
 * lets specialTransfer reply to handler57. A rejected encoder reply or any exception is posted as
 * what 157, and the 157 branch then picks the toast.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;
import com.galnelix.smartbox.db.UserDao;

import org.json.JSONObject;

/*
 * 转让初始密码验证线程
 */
class TransferPasswordThread extends Thread {
	private final String password;
	private final String userId;
	final TransferConfirmDialogListener callback;

	TransferPasswordThread(TransferConfirmDialogListener callback, String password, String userId) {
		this.callback = callback;
		this.password = password;
		this.userId = userId;
	}

	@Override
	public void run() {
		try {
			String loingname = UserDao.getInstance(callback.clickListener.handler.activity).queryLatestUser().getLoginName();
			String result = ServerApi.requestPwdEncoder(loingname, HideService.getInstance());
			JSONObject resultJson = new JSONObject(result);
			if (resultJson.getString("type").equals("success")) {
				String token = TimeTokenUtil.md5Hex(password);
				String time = resultJson.getString("data").split("@")[1];
				// The HideService.userId that TransferConfirmDialogListener compared against is
				// replaced here with the server's value.
				HideService.userId = resultJson.getString("data").split(
						"@")[0];
				String realToken = TimeTokenUtil.buildToken(token, time);
				ServerApi.specialTransfer(callback.clickListener.handler.activity.box
						.getBoxNum(), userId, realToken, callback.clickListener.handler.activity.handler57);
			} else {
				callback.clickListener.handler.activity.handler57.obtainMessage(157, result).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A fixed failure reply keeps the handler's parse path in use, so the spinner still
			// stops.
			callback.clickListener.handler.activity.handler57.obtainMessage(157, ServerApi.FAILED_REPLY).sendToTarget();
		}
	}
}
