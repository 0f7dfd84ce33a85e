/*
 * Shows the result of a control-password change for LockControlpwdActivity, fed by PwdChangeThread
 * through handler6. It stops the wait bar, toasts and closes the screen on success, and maps known
 * failure texts to toasts.
 */
package com.galnelix.smartbox.lock;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.R;

import org.json.JSONObject;

class PwdChangeHandler extends Handler {
	final LockControlpwdActivity activity;

PwdChangeHandler(LockControlpwdActivity activity) {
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
			// obj is parsed as JSON whatever what is, so the 114 failure messages from
			// PwdChangeThread reach the same branches.
			JSONObject res = new JSONObject(msg.obj.toString());
			if(res.getString("type").equals("success"))
			{
				ToastUtil.showToast(activity, R.string.change_pwd_ok);
				activity.finish();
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
