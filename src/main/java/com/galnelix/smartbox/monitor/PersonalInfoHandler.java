/*
 * Handles personal-info server replies by what code, dismissing the wait bar first in each known
 * case. 169 confirms a LAN push change and syncs the toggle and HideService.lanPushState. 111
 * checks a reply whose data must contain user_id and on success calls findBoxUsersByLogin with
 * reply code 122. 122 saves the returned userPhoto on the latest stored user and shows the
 * thumbnail.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.db.UserInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class PersonalInfoHandler extends Handler {
	final PersonalInfomationActivity activity;

	PersonalInfoHandler(PersonalInfomationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// result is read before the switch, so a null msg.obj throws here for any what value.
		String result = msg.obj.toString();
		switch (msg.what) {
		case 169:
			try {
				if (activity.waitBar != null) {
					activity.waitBar.dismiss();
				}
				JSONObject object = new JSONObject(msg.obj.toString());
				String type = object.getString("type");
				if (type.equals("success")) {
					// "0" turns LAN push off. Any other value turns it on, and
					// HideService.lanPushState mirrors the toggle.
					if (activity.lanPushState.equals("0")) {
						HideService.lanPushState = "0";
						activity.lanPushToggle.setChecked(false);
					} else {
						HideService.lanPushState = "1";
						activity.lanPushToggle.setChecked(true);
					}
					ToastUtil.show(activity,
							R.string.xgcg);
				} else {
					ToastUtil.show(activity, R.string.xgsb);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			break;
		case 111:
			try {
				if (activity.waitBar != null) {
					activity.waitBar.dismiss();
				}
				JSONObject jb = new JSONObject(result);
				String type = jb.getString("type");
				// Success needs both the success type and data text containing user_id;
				// photoBitmap is cleared on success and on plain failure but kept for an
				// account-cancelled reply.
				if (type.equals("success") && jb.getString("data").contains("user_id")) {
					activity.photoBitmap = null;
					ServerApi.findBoxUsersByLogin(HideService.userId,
							HideService.clientId, activity.loginName,
							activity.handler, 122);
				} else if (jb.getString("message").equals("用户已注销")) {
					ToastUtil.showAccountCancelled(activity);
				} else {
					activity.photoBitmap = null;
					ToastUtil.show(activity, R.string.xgsb);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 122:
			try {
				if (activity.waitBar != null) {
					activity.waitBar.dismiss();
				}
				JSONObject jb = new JSONObject(msg.obj.toString());
				String type = jb.getString("type");
				if (type.equals("success")) {
					JSONObject data = new JSONObject(jb.getString("data"));
					String userPhoto = data.getString("userPhoto");
					UserInfo userinfo = new UserInfo();
					// Only userPhoto is set on this UserInfo, which updateUser applies to the
					// login name of the latest stored user.
					userinfo.setUserPhoto(userPhoto);
					String loginName = UserDao.getInstance(activity)
							.queryLatestUser().getLoginName();
					UserDao.getInstance(activity).updateUser(loginName,
							userinfo);
					// The shown image is the activity's thumbBitmap, the same bitmap
					// PhotoUploadThread sent, not one read back from the server.
					activity.userPhotoImage
							.setImageBitmap(activity.thumbBitmap);
					ToastUtil.show(activity, R.string.xgcg);
					HideService.isConnecting = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
