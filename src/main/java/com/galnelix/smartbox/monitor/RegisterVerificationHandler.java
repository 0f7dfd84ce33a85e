/*
 * Handles replies for RegisterGetVerificationActivity, parsing each one into
 * activity.responseJson. When the name is free, a worker thread requests a phone or email code.
 * When the code arrives, RegisterSetPwdActivity opens with the account and the code. Any parse or
 * key error dismisses the wait bar and shows getRegister_error.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class RegisterVerificationHandler extends Handler {
	final RegisterGetVerificationActivity activity;

	@Override
	public void handleMessage(Message msg) {
		String json = msg.obj.toString();
		try {
			activity.responseJson = new JSONObject(json);
			switch (msg.what) {
			case 100:
				if (activity.responseJson.getString("type").equals("success")
						&& activity.responseJson.getString("message").equals("登录名称可以使用")) {
					// An account that is neither a phone number nor an email address triggers no
					// request and leaves the wait bar showing.
					if (ToastUtil.isPhoneNumber(activity.account)) {

						// The request runs on SendPhoneCodeThread2 instead of this main-thread
						// handler, and its reply comes back through activity.resultHandler.
						new SendPhoneCodeThread2(this).start();
					} else if (ToastUtil.isEmailAddress(activity.account)) {
						Log.i("发送邮箱获取验证码```````````", "发送邮箱获取验证码");
						new SendEmailCodeThread2(this).start();
					}
				} else {
					// On the success path the wait bar stays up until the 101 or 102 reply
					// arrives.
					if (activity.waitBar != null) {
						activity.waitBar.dismiss();
					}
					if (activity.responseJson.getString("message").equals("登录名重复")) {
						ToastUtil.showToast(activity,
								R.string.hasbeen_registered);
					} else {
						ToastUtil.showToast(activity,
								R.string.account_verification_error);
					}
				}
				break;
			case 101:
				if (activity.waitBar != null) {
					activity.waitBar.dismiss();
				}
				if (activity.responseJson.getString("type").equals("success")) {
					// The server-issued code goes to the next screen as "verification_code", and
					// the account goes as "phoneORemail".
					String verificationCode = activity.responseJson.getString("data");
					Intent intent = new Intent(activity,
							RegisterSetPwdActivity.class);
					intent.putExtra("phoneORemail", activity.account);
					intent.putExtra("verification_code", verificationCode);
					activity.startActivity(intent);
				} else {
					ToastUtil.showToast(activity,
							R.string.getRegister_error);
				}
				break;
			case 102:
				// Same handling as 101.
				if (activity.waitBar != null) {
					activity.waitBar.dismiss();
				}

				if (activity.responseJson.getString("type").equals("success")) {
					String verificationCode = activity.responseJson.getString("data");
					Intent intent = new Intent(activity,
							RegisterSetPwdActivity.class);
					intent.putExtra("phoneORemail", activity.account);
					intent.putExtra("verification_code", verificationCode);
					activity.startActivity(intent);
				} else {
					ToastUtil.showToast(activity,
							R.string.getRegister_error);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (activity.waitBar != null) {
				activity.waitBar.dismiss();
			}
			ToastUtil.showToast(activity,
					R.string.getRegister_error);
		}
	}

	RegisterVerificationHandler(final RegisterGetVerificationActivity activity) {
		super();
		this.activity = activity;
	}
}
