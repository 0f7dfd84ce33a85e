/*
 * Handles the server reply to a box rename. It stops the wait bar, then on success records
 * activity.newName in HideService.boxNamesById and the local database, returns result code 1 and
 * closes the screen.
 */
package com.galnelix.smartbox.lock;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.db.BoxEntity;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

/**
 * 锁名称设置Handler
 */
class LockNameHandler extends Handler {
	final LockSettingNameActivity activity;

	LockNameHandler(LockSettingNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (activity.waitBar != null) {
				activity.waitBar.stopAnimation();
			}
			JSONObject json = new JSONObject(msg.obj.toString());
			if (json.getString("type").equals("success")) {
				HideService.boxNamesById.put(HideService.currentBoxId,activity.newName);
				BoxEntity entity = new BoxEntity();
				// The entity carries only the new name; updateBoxByNum picks the row by
				// currentBoxNum.
				entity.setBoxName(activity.newName);
				activity.boxDao.updateBoxByNum(HideService.currentBoxNum, entity);
				activity.resultCode = 1;
				activity.returnResult();
				ToastUtil.showToast(activity, R.string.xgcg);
				activity.finish();
			} else if (json.getString("message").equals("用户已注销")) {
				ToastUtil.handleLoggedOut(activity);
			} else {
				ToastUtil.showToast(activity, R.string.xgsb);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
