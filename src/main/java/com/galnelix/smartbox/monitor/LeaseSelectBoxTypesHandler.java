/*
 * Handles the equipment-detail reply for the box-type list. For what 137 with a success type, it
 * opens LeaseMainActivity with the whole raw reply as boxDetails and activity.text as
 * boxName_type. Any other type shows a toast. The wait bar stops on every 137 path, and for a
 * parse error the catch also shows a toast.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class LeaseSelectBoxTypesHandler extends Handler {
    final LeaseSelectBoxTypesActivity activity;

    LeaseSelectBoxTypesHandler(LeaseSelectBoxTypesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = msg.what;
        try {
			switch (type) {
			case 137:
				JSONObject returnObj = new JSONObject(msg.obj.toString());
				if (returnObj.getString("type").equals("success")) {
					Intent mIntent = new Intent(activity, LeaseMainActivity.class);
					// The whole reply is passed, not its data field, so LeaseMainActivity receives
					// the type wrapper too.
					mIntent.putExtra("boxDetails", msg.obj.toString());
					mIntent.putExtra("boxName_type", activity.text);
					activity.startActivity(mIntent);
				} else {
					ToastUtil.showToast(activity, R.string.hqsjsb);
				}
				// Reached only for 137 after a successful parse; a JSON error stops the wait bar
				// in the catch below.
				if (activity.waitBar != null) {
					activity.waitBar.stopAnimation();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Other what values skip the switch and never reach this stop.
			if (activity.waitBar != null) {
				activity.waitBar.stopAnimation();
			}
			ToastUtil.showToast(activity, R.string.hqsjsb);
		}
    }
}
