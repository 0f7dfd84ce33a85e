/*
 * Handles use-record (124) and alarm-record (128) replies for UseHistoryActivity. The wait bar is
 * stopped for every message. On success the data array is kept in useJson or alarmJson, a new
 * UserHistoryAdapter is set on the list, and noneLayout shows when getUseData or getAlarmData
 * returns an empty list. A logged-out message goes to ToastUtil.handleLoggedOut. Parse errors are
 * only printed.
 */
package com.galnelix.smartbox.lock;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galnelix.smartbox.album.adapter.UserHistoryAdapter;
import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 锁信息和日志Handler
 */
class UseHistoryHandler extends Handler {
	final UseHistoryActivity activity;

	UseHistoryHandler(UseHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.waitBar != null) {
			activity.waitBar.stopAnimation();
		}
		switch (msg.what) {
		case 124: // 获取开锁记录
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {
					// data arrives as text. The literal "null" means no records and only shows the
					// empty layout; any other value must parse as a JSON array, or the exception
					// is only printed.
					if (!json.getString("data").equals("null")) {
						activity.useJson = new JSONArray(json.getString("data"));
						activity.noneLayout.setVisibility(View.GONE);
						UserHistoryAdapter adapter = new UserHistoryAdapter(
								activity, activity.getUseData(),
								activity.endDate, activity);
						activity.listView.setAdapter(adapter);
						// getUseData is called again rather than reusing the adapter's list. An
						// empty array such as "[]" shows the empty layout and still shows the
						// success toast.
						if (activity.getUseData().size() == 0) {
							activity.noneLayout.setVisibility(View.VISIBLE);
						} else {
							activity.noneLayout.setVisibility(View.GONE);
						}
						System.out
								.println("***********选择的数据mData**********"
										+ activity.getUseData());
						ToastUtil.showToast(activity, R.string.hqcg);
					} else {
						activity.noneLayout.setVisibility(View.VISIBLE);
						ToastUtil.showToast(activity, R.string.dqrq);
					}
				} else if (json.getString("message").equals("用户已注销")) {
					ToastUtil.handleLoggedOut(activity);
				} else if (json.getString("message").equals("没有使用记录")) {
					activity.noneLayout.setVisibility(View.VISIBLE);
					ToastUtil.showToast(activity, R.string.dqrq);
				} else {
					ToastUtil.showToast(activity, R.string.hqsjsb);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 128: // 获取报警记录
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {
					if (!json.getString("data").equals("null")) {
						activity.alarmJson = new JSONArray(json
								.getString("data"));
						activity.noneLayout.setVisibility(View.GONE);
						UserHistoryAdapter adapter = new UserHistoryAdapter(
								activity, activity.getAlarmData(),
								activity.endDate, activity);
						activity.listView.setAdapter(adapter);
						if (activity.getAlarmData().size() == 0) {
							activity.noneLayout.setVisibility(View.VISIBLE);
						} else {
							activity.noneLayout.setVisibility(View.GONE);
						}
						System.out
								.println("***********选择的数据mData**********"
										+ activity.getAlarmData());
						ToastUtil.showToast(activity, R.string.bjcg);
					} else {
						activity.noneLayout.setVisibility(View.VISIBLE);
						ToastUtil.showToast(activity, R.string.dqbj);
					}
				} else if (json.getString("message").equals("用户已注销")) {
					ToastUtil.handleLoggedOut(activity);
				} else {
					ToastUtil.showToast(activity, R.string.hqsjsb);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
