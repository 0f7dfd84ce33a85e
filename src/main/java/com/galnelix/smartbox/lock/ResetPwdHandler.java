/*
 * Shows the result of resetting the control password for LockResetControlPwd. It stops the wait
 * bar, and on success calls HideService.finishAllActivities and opens LockSettingActivity. Failure
 * messages map to toasts as in PwdChangeHandler.
 */
package com.galnelix.smartbox.lock;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.R;

import org.json.JSONObject;

class ResetPwdHandler extends Handler {
	final LockResetControlPwd activity;

ResetPwdHandler(LockResetControlPwd activity) {
	this.activity = activity;
}

@Override
    public void handleMessage(Message msg)
    {
		try 
		{
			if(activity.waitBar != null)
			{
				activity.waitBar.stopAnimation();
			}
			// A reply with no "message" key, or a null obj, throws here or below and is only
			// logged.
			JSONObject res = new JSONObject(msg.obj.toString());
			if(res.getString("type").equals("success"))
			{
				//控制密码修改成功	
				HideService.finishAllActivities();
				// The settings screen is started after finishAllActivities, and the toast follows
				// with the finishing activity as its context.
				Intent i = new Intent(activity, LockSettingActivity.class);
				activity.startActivity(i);
				ToastUtil.showToast(activity, R.string.change_pwd_ok);
			}
			else if(res.getString("message").equals("用户已注销")) 
			{
				ToastUtil.showAccountCancelled(activity);
			}
			else if(res.getString("message").equals("用户不存在或者密码错误")) 
			{
				ToastUtil.showToast(activity, R.string.kzmmcw);
			}
			else if(res.getString("message").equals("控制密码错误")) 
			{
				ToastUtil.showToast(activity, R.string.kzmmcw);
			}
			else
			{
				ToastUtil.showToast(activity, R.string.change_pwd_fail);
			}
		}
		catch (Exception e) {e.printStackTrace();}	
    }
}
