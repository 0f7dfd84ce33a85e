/*
 * Handles LockSettingActivity's server replies by msg.what, each carrying JSON text in msg.obj.
 * Code 116 clears the box, 179 lists cameras, 170 reports unbinding, 181 reports the lock's
 * network status, and 150 only shows failures. The wait bar is stopped before any branch runs.
 * Code 181 drives a retry loop through RetryConnectRunnable until status "0" starts
 * SyncPasswordThread, whose non-success replies come back as 116. Exceptions are only printed.
 */
package com.galnelix.smartbox.lock;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.monitor.CameraAddActivity;
import com.galnelix.smartbox.monitor.CameraListActivity;
import com.galnelix.smartbox.monitor.ChooseDevice;
import com.galnelix.smartbox.monitor.R;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 锁设置Activity Handler
 */
class LockSettingHandler extends Handler {
	final LockSettingActivity activity;

	LockSettingHandler(LockSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (activity.waitBar != null) {
				activity.waitBar.stopAnimation();
			}
			if (msg.what == 116)// 清空
			{
				JSONObject json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {
					ToastUtil.showToast(activity, R.string.box_initialize_ok);
					// The local row for currentBoxNum is deleted only after the server reports
					// success.
					activity.boxDao.deleteBoxByNum(HideService.currentBoxNum);
					Intent itc = new Intent(activity, ChooseDevice.class);
					activity.startActivity(itc);
				} else if (json.getString("message").equals("用户已注销")) {
					ToastUtil.handleLoggedOut(activity);
				} else if (json.getString("message").equals("用户不存在或者密码错误")) {
					ToastUtil.showToast(activity, R.string.kzmmcw);
				} else {
					ToastUtil.showToast(activity, R.string.box_initialize_error);
				}
			} else if (msg.what == 150) {
				JSONObject recJson = new JSONObject(msg.obj.toString());
				if (recJson.getString("type").equals("success")) {
					String user = recJson.getJSONObject("data").toString();
				}

				else {
					ToastUtil.showToast(activity, R.string.hqsjsb);
				}
			} else if (msg.what == 179)// 获取摄像头
			{
				JSONObject json = new JSONObject(msg.obj.toString());
				if (json.getString("type").equals("success")) {
					JSONArray CameraLiat = json.getJSONArray("data");
					// A non-empty list goes to CameraListActivity as JSON text under the extra key
					// "CameraLiat"; an empty one leads to the admin check.
					if(CameraLiat.length()>0)
					{
						Intent itc = new Intent(activity, CameraListActivity.class);
						itc.putExtra("CameraLiat", CameraLiat.toString());
						activity.startActivity(itc);
					}else{
						// The latest stored user's id is compared with the id boxAdminIds holds
						// for currentBoxNum. A box missing from that map gives null, so the check
						// fails and the toast shows.
						UserDao dao=UserDao.getInstance(activity);
						// With an empty camera list, only the user whose stored box id matches the
						// code for currentBoxNum may add a camera. Everyone else gets a toast.
						if(dao.queryLatestUser().getUserId().equals(HideService.boxAdminIds.get(HideService.currentBoxNum))){
							Intent itc = new Intent(activity, CameraAddActivity.class);
							activity.startActivity(itc);
						}else{
							Toast.makeText(activity, "您没有权限添加摄像头", Toast.LENGTH_SHORT).show();
						}
					}	

				} else if (json.getString("message").equals("用户已注销")) {
					ToastUtil.handleLoggedOut(activity);
				} else {
					ToastUtil.showToast(activity, R.string.hqsjsb);
				}
			} // 绑定/解绑
			else if (msg.what == 170) {
				JSONObject recJson = new JSONObject(msg.obj.toString());
				if (recJson.getString("type").equals("success")) {
					ToastUtil.showToast(activity, R.string.unbundling_success);
				} else {
					if (recJson.getString("message").equals("控制密码错误")) {
						ToastUtil.showToast(activity, R.string.kzmmcw);
					} else if (recJson.getString("message").equals("用户已注销")) {
						ToastUtil.handleLoggedOut(activity);
					} else {
						ToastUtil.showToast(activity, R.string.unbundling_error);
					}
				}
			} else if (msg.what == 181) {
				if (msg.obj != null) {
					String recString = msg.obj.toString();
					JSONObject fdgfgh = new JSONObject(recString);
					JSONObject data = fdgfgh.getJSONObject("data");
					String netType = data.getString("networkStatus");
					// Status "0" finishes any open BluetoothOpenDoorActivity and shows the
					// initialize dialog. SyncPasswordThread starts even when no such activity is
					// open, taking activity.unusedText as the password.
					if (netType.equals("0")) {
						if (BluetoothOpenDoorActivity.instance != null) {
							BluetoothOpenDoorActivity.instance.finish();
							activity.showInitializeDialog();
						}
						new SyncPasswordThread(this).start();
					} else {
						// Any other status retries only while BluetoothOpenDoorActivity.instance
						// is set. findLeaseInfo is re-sent after 1000 ms, so a status of "1" keeps
						// retrying once a second until a reply says "0" or the instance is
						// cleared.
						if (BluetoothOpenDoorActivity.instance != null) {
							activity.handler9.postDelayed(
									new RetryConnectRunnable(this), 1000);
						}

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
