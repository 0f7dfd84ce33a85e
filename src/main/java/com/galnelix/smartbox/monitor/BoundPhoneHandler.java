/*
 * Processes replies for BoundPhoneActivity3's binding flow: a login-name check, verification-code
 * sends and the final bind. A passed name check starts SendVerifyCodeThread2, a code reply stores
 * the server's data in verify or resets the countdown button, and the bind reply opens a success
 * or failure screen. Failed code replies and every bind reply cancel countDownTimer and make
 * countDownButton clickable again with the again_send text.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class BoundPhoneHandler extends Handler {
	final BoundPhoneActivity3 activity;

	BoundPhoneHandler(BoundPhoneActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj is read before the try, so every message sent here must carry a payload.
		String result = msg.obj.toString();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			String type = "";
			switch (msg.what) {
			case 100:
				type = jsonObject.getString("type");
				// Only success together with the exact name-available message sends a code; the
				// duplicate-name message gives already_bound whatever the type, and anything else
				// a generic error.
				if (type.equals("success")
						&& jsonObject.getString("message").equals("登录名称可以使用")) {
					new SendVerifyCodeThread2(this).start();
				} else if (jsonObject.getString("message").equals("登录名重复")) {
					ToastUtil.showToast(activity, R.string.already_bound);
				} else {
					ToastUtil.showToast(activity, R.string.getRegister_error);
				}
				break;
			case 101:
				type = jsonObject.getString("type");
				if (type.equals("success")) {
					String data = jsonObject.getString("data");
					// Replies 101 and 102 are handled identically.
					activity.verify = data;
				} else {
					activity.countDownTimer.cancel();
					activity.countDownButton.setClickable(true);
					activity.countDownButton.setText(activity.getResources()
							.getString(R.string.again_send));
					ToastUtil.showToast(activity, R.string.getRegister_error);
				}
				break;
			case 102:
				type = jsonObject.getString("type");
				if (type.equals("success")) {
					String data = jsonObject.getString("data");
					activity.verify = data;
				} else {
					activity.countDownTimer.cancel();
					activity.countDownButton.setClickable(true);
					activity.countDownButton.setText(activity.getResources()
							.getString(R.string.again_send));
					ToastUtil.showToast(activity, R.string.getRegister_error);
				}
				break;
			case 109:
				// The wait bar stops before the result is checked, for either outcome.
				if (activity.myWaitbar != null)
					activity.myWaitbar.stopAnimation();
				type = jsonObject.getString("type");
				if (type.equals("success")) {
					Intent in3 = new Intent(activity,
							BoundResultSucceedActivity.class);
					in3.putExtra("number", activity.inphone);
					activity.startActivity(in3);
				} else {
					// A failure whose message is the cancelled-user text shows the cancelled
					// notice instead of the failure screen.
					if (jsonObject.getString("message").equals("用户已注销")) {
						ToastUtil.showUserCancelled(activity);
					} else {
						Intent in3 = new Intent(activity,
								BoundResultFailedActivity.class);
						activity.startActivity(in3);
					}
				}
				// After either result the countdown is reset so a new code can be requested.
				activity.countDownTimer.cancel();
				activity.countDownButton.setText(activity.getResources()
						.getString(R.string.again_send));
				activity.countDownButton.setClickable(true);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Only the bind reply gets recovery here: a malformed 109 reply resets the countdown
			// and shows the email or phone bind error according to HideService.accountType, while
			// errors in other cases are only printed.
			if (msg.what == 109) {
				if (activity.myWaitbar != null)
					activity.myWaitbar.stopAnimation();
				activity.countDownTimer.cancel();
				activity.countDownButton.setText(activity.getResources()
						.getString(R.string.again_send));
				activity.countDownButton.setClickable(true);
				ToastUtil.showToast(activity, HideService.accountType.equals("email") ? R.string.bound_email_error : R.string.bound_phone_error);
			}
		}
	}
}
