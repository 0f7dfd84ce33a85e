/*
 * Handles what 142 replies for UnOrderDetailsActivity. A success type opens
 * CompletedUnpaidActivity and finishes the details screen. Any other type, or JSON that fails to
 * parse, shows cancel_failed. Other what values are ignored.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Handles the result of cancelling an order
 */
class UnOrderCancelHandler extends Handler {
	final UnOrderDetailsActivity activity;

	UnOrderCancelHandler(UnOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 142) {
			try {
				JSONObject resultJson = new JSONObject(msg.obj.toString());
				if (resultJson.getString("type").equals("success")) {
					activity.startActivity(new Intent(activity, CompletedUnpaidActivity.class));
					activity.finish();
				} else
					ToastUtil.showToast(activity, R.string.cancel_failed);
			} catch (JSONException e) {
				e.printStackTrace();
				// A reply that cannot be parsed gets the same toast as a rejected one.
				ToastUtil.showToast(activity, R.string.cancel_failed);
			}
		}
	}
}
