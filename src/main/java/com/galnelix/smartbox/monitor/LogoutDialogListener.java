/*
 * Logs the user out from the personal-info confirm dialog. The onCancel callback starts
 * FetchTokenThread, stops the push service, sets loginStatus to false and clears the saved fb_ and
 * type values, opens LoginActivity, then finishes every tracked activity plus ChooseDevice's
 * instance; onSure only closes the dialog.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.igexin.sdk.PushManager;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;

class LogoutDialogListener implements MyDialog.InputCallback {

	final PersonalInfomationActivity activity;

	LogoutDialogListener(PersonalInfomationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(Dialog dialog, EditText editText) {
		new FetchTokenThread(this).start();
		PushManager.getInstance().stopService(this.activity);
		// commit applies the cleared values synchronously, before the next screen is started.
		this.activity.preferences.edit().putString("loginStatus", "false")
				.putString("fb_id", "").putString("fb_name", "")
				.putString("fb_image", "").putString("type", "").commit();
		Intent intent = new Intent(this.activity, LoginActivity.class);
		this.activity.startActivity(intent);
		HideService.finishAllActivities();
		if (ChooseDevice.activity != null) {
			ChooseDevice.activity.finish();
		}
		dialog.dismiss();
	}

	@Override
	public void onSure(Dialog dialog) {
		dialog.dismiss();
	}
}
