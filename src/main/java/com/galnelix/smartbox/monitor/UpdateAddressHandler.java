/*
 * Handler for UpdateAddressActivity replies. Codes 163 and 162 each finish the activity on a
 * success type and otherwise show xgsb or delete_address_error respectively. The waitBar is
 * stopped first for every message.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

/*
 * Handles the results of the address update and delete requests
 */
class UpdateAddressHandler extends Handler {
	final UpdateAddressActivity activity;

	UpdateAddressHandler(UpdateAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if(activity.waitBar != null)
				activity.waitBar.stopAnimation();
			if (msg.what == 163) {
				JSONObject pickup = new JSONObject(msg.obj.toString());
				if (pickup.getString("type").equals("success"))
					activity.finish();
				else
					ToastUtil.showToast(activity, R.string.xgsb);
			} else if(msg.what == 162){
				JSONObject result = new JSONObject(msg.obj.toString());
				if (result.getString("type").equals("success"))
					activity.finish();
				else
					ToastUtil.showToast(activity, R.string.delete_address_error);
			}
		} catch (Exception e) {
			// On any exception the toast is chosen by msg.what: 162 gets delete_address_error and
			// any other code gets xgsb.
			ToastUtil.showToast(activity, msg.what == 162 ? R.string.delete_address_error : R.string.xgsb);
		}
	}
}
