/*
 * Handles the logout dialog: the cancel callback performs the logout, and the sure callback only
 * closes the dialog.
 */
package com.galnelix.smartbox.util;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.igexin.sdk.PushManager;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.monitor.ChooseDevice;
import com.galnelix.smartbox.monitor.LoginActivity;

class LogoutDialogListener implements MyDialog.InputCallback {
	private final SharedPreferences preferences;

	LogoutDialogListener(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public void onCancel(Dialog dialog, EditText et) {
		// Logout runs in this order: stop the push service, clear the saved login and Facebook
		// fields with a synchronous commit, sign out of Facebook only when a token exists, finish
		// the activities tracked by HideService, then open the login screen.
		PushManager.getInstance().stopService(ToastUtil.context);
		preferences.edit().putString("loginStatus", "false").putString("fb_id", "")
				.putString("fb_name", "").putString("fb_image", "")
				.putString("type", "").commit();
		if (AccessToken.getCurrentAccessToken() != null) {
			LoginManager.getInstance().logOut();
		}
		Intent intent = new Intent(ToastUtil.context, LoginActivity.class);
		// NEW_TASK lets the start succeed even when ToastUtil.context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		HideService.finishAllActivities();
		ToastUtil.context.startActivity(intent);
		// ChooseDevice keeps its own static reference, which is finished here separately when it
		// is set.
		if (ChooseDevice.activity !=null) {
			ChooseDevice.activity.finish();
		}
		dialog.dismiss();
	}

	@Override
	public void onSure(Dialog dialog) {
		dialog.dismiss();
	}

}
