/*
 * Finishes adding a fingerprint in two server round trips, both handled on this handler. A message
 * with what 132 carries the first reply. On success it shows a wait bar, takes the data field of
 * HideService.firstFingerprintReply into activity.unusedText and sends it through
 * ServerApi.updateFingerprint, which replies to AddFingerprintActivity2.handler14. A message with
 * what 139 carries that reply. On success it saves the same text into one finger field of the
 * latest local user, clears the shared reply, signals HideService and opens ChooseDevice.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.db.UserInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AddFingerprintHandler2 extends Handler {
	final AddFingerprintActivity2 activity;

	AddFingerprintHandler2(AddFingerprintActivity2 activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj is converted before the switch, so any message reaching this handler must carry
		// a non-null obj or toString throws.
		String returnString = msg.obj.toString();
		switch (msg.what) {
		case 132:
			try {
				JSONObject obj5 = new JSONObject(returnString);
				if (obj5.getString("type").equals("success")) {

					// 执行下一步操作
					try {

						activity.waitbar = new MyWaitbar(activity);
						// firstFingerprintReply must be JSON holding a data key. Otherwise the inner catch
						// logs it and no update request is sent.
						JSONObject obj6 = new JSONObject(
								HideService.firstFingerprintReply);
						activity.unusedText = obj6.getString("data");

						ServerApi.updateFingerprint(HideService.userId,
								HideService.fingerSlot, activity.unusedText,AddFingerprintActivity2. handler14);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// A non-success type sends no update request; the activity's error dialog is
					// built and shown instead.
					activity.sendFinishMessage();

					activity.createErrorDialog();
					activity.errorDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 139:
			// The wait bar created under 132 is stopped before parsing, so it stops even when this
			// reply is malformed.
			if (activity.waitbar != null) {
				activity.waitbar.stopAnimation();
			}

			try {
				JSONObject obj7 = new JSONObject(returnString);
				if (obj7.getString("type").equals("success")) {
					String currentPhone = UserDao.getInstance(activity).queryLatestUser()
							.getLoginName();
					UserInfo mInfo = new UserInfo();
					// fingerSlot picks the slot: "1" goes to finger1, "2" to finger2, and
					// anything else to finger3.
					if (HideService.fingerSlot.equals("1"))
						mInfo.setUserFinger1(activity.unusedText);
					else if (HideService.fingerSlot.equals("2"))
						mInfo.setUserFinger2(activity.unusedText);
					else
						mInfo.setUserFinger3(activity.unusedText);

					// updateUser finds the row by the latest user's login name; mInfo carries only
					// the finger field chosen above.
					UserDao.getInstance(activity).updateUser(currentPhone,
							mInfo);

					// The shared reply is reset only after the slot has been saved locally.
					HideService.firstFingerprintReply = null;



					Message finishMsg=new Message();
					finishMsg.what=131;
					finishMsg.obj="FingerFinish";
					Log.i("*********handler最后发送**********","initBox_ok************");
					// HideService's handler gets what 131 with "FingerFinish" before every
					// activity is finished and ChooseDevice is started.
					HideService.getHandler().sendMessage(finishMsg);
					HideService.finishAllActivities();
					Intent intent = new Intent(activity,
							ChooseDevice.class);
					activity.startActivity(intent);

					
					ToastUtil.showToast(activity, R.string.fingerprint_ok);

				} else {
					String reString = obj7.getString("message");
					if (reString.equals("用户已注销")) {
						ToastUtil.handleLoggedOut(activity);
					} else {
						ToastUtil.showToast(activity, R.string.fingerprint_error);
						activity.finish();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
