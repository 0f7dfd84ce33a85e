package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

/**
 * Handles the add-address reply. The activity's wait bar is stopped first, on every message.
 */
class AddAddressHandler extends Handler {

	final AddAdressActivity activity;
	
	AddAddressHandler(AddAdressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (activity.waitBar != null) {
				activity.waitBar.stopAnimation();
			}
			switch (msg.what) {
			case 161:
				// The reply is JSON with a "type" field, and only "success" closes the screen. A
				// parse error or a null obj shows the same failure toast.
				String typeString = new JSONObject(msg.obj.toString()).getString("type");
				if (typeString.equals("success")) {
					activity.finish();
				} else {
					ToastUtil.showToast(activity, R.string.xgsb);
				}
				break;
			}
		} catch (Exception e) {
			ToastUtil.showToast(activity, R.string.xgsb);
		}
	}
}
