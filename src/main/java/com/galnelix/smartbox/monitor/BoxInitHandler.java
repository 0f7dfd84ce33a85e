/*
 * Main-thread handler for DeviceSettingActivity's replies. Every message first stops the wait bar.
 * A JSON reply of type "success" closes all tracked screens and reopens the box list. A logged-out
 * message goes to the logout path, and any other JSON reply shows an error toast. Camera-cloud
 * error codes map to specific toasts.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.db.UserInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

/**
 * Replies for DeviceSettingActivity: 118 (box initialised), 178 (camera saved) and
 * activity.timeout (the camera cloud refused the camera, obj = its error code).
 */
class BoxInitHandler extends Handler {
	final DeviceSettingActivity activity;

	BoxInitHandler(DeviceSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (activity.waitbar != null) {
				activity.waitbar.stopAnimation();
			}
			if (msg.what == 118 || msg.what == 178) {
				// obj must be the server's JSON text; a null obj or malformed JSON throws, and the
				// catch below swallows it, leaving the screen as it is with the wait bar already
				// stopped.
				JSONObject json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {
					// The box list reloads itself; a new Wi-Fi box asks for a fingerprint when the
					// user has none yet (as BoxUpdateHandler does).
					Intent intent = new Intent(activity, ChooseDevice.class);
					UserInfo user = UserDao.getInstance(activity).queryLatestUser();
					// The fingerprint prompt needs all of these: reply 118, a new box number
					// containing "WF", a latest user that exists, and all three finger slots
					// empty. A user with only finger2 set, for example, gets no prompt.
					if (msg.what == 118 && HideService.newBoxNum.contains("WF") && user != null
							&& TextUtils.isEmpty(user.getUserFinger1()) && TextUtils.isEmpty(user.getUserFinger2())
							&& TextUtils.isEmpty(user.getUserFinger3())) {
						intent.putExtra("fingerDialog", "yes");
					}
					// Every tracked activity is finished before ChooseDevice starts, so the new
					// list is the only screen left; ChooseDevice's onCreate reads the
					// "fingerDialog" extra.
					HideService.finishAllActivities();
					activity.startActivity(intent);
				} else if (json.getString("message").equals("用户已注销")) {
					ToastUtil.handleLoggedOut(activity);
				} else {
					ToastUtil.showToast(activity, R.string.initialize_error);
				}
			} else if (msg.what == activity.timeout && msg.obj != null) {
				String errorCode = msg.obj.toString();
				// Codes other than these five show no toast at all, though the wait bar has
				// already been stopped.
				if (errorCode.equals("120020") || errorCode.equals("120029")) {
					ToastUtil.showToast(activity, R.string.camera_added_already);
				} else if (errorCode.equals("120022") || errorCode.equals("120024")) {
					ToastUtil.showToast(activity, R.string.camera_added_by_other);
				} else if (errorCode.equals("120023")) {
					ToastUtil.showToast(activity, R.string.camera_offline);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
