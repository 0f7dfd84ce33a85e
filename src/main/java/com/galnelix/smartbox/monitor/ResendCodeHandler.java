/*
 * Handles resend-code replies on RegisterSetPwdActivity, with the same logic for codes 101 and
 * 102. A success stores the returned data in activity.verification_code. A failure shows
 * getRegister_error and, if HideService has a countdown timer, cancels it and restores the resend
 * button. Other codes and parse errors change nothing.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class ResendCodeHandler extends Handler {
	final RegisterSetPwdActivity activity;

	@Override
	public void handleMessage(Message msg) {
		String json = msg.obj.toString();
		JSONObject responseJson;
		try {
			responseJson = new JSONObject(json);
			if (msg.what == 101) {
				if (responseJson.getString("type").equals("success")) {
					String inputVerificationCode = responseJson.getString("data");
					activity.verification_code = inputVerificationCode;
				} else {
					ToastUtil.showToast(activity,
							R.string.getRegister_error);
					// With no timer present, the button is left as it is even after a failure.
					if(HideService.countDownTimer!=null){
						HideService.countDownTimer.cancel();
						activity.countDownButton.setClickable(true);
						activity.countDownButton.setText(R.string.again_send);
					}
				}
			} else if (msg.what == 102) {
				if (responseJson.getString("type").equals("success")) {
					String inputVerificationCode = responseJson.getString("data");
					activity.verification_code = inputVerificationCode;
				} else {
					ToastUtil.showToast(activity,
							R.string.getRegister_error);
					if(HideService.countDownTimer!=null){
						HideService.countDownTimer.cancel();
						activity.countDownButton.setClickable(true);
						activity.countDownButton.setText(R.string.again_send);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	ResendCodeHandler(final RegisterSetPwdActivity activity) {
		super();
		this.activity = activity;
	}
}
