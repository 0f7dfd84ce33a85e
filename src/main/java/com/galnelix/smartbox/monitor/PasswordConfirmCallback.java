/*
 * Confirms the control password before a fingerprint is deleted. onCancel receives the typed text
 * and compares its MD5 hex with the hash stored in shared preferences. On a match it starts
 * DeleteFingerPrintThread and shows a wait bar, which ChangeFingerPrintHandler stops when the
 * reply arrives.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.TimeTokenUtil;
import com.galnelix.smartbox.util.ToastUtil;

class PasswordConfirmCallback implements MyDialog.InputCallback {
	final ChangeFingerPrintActivity.FingerprintMenuPopup holder;
	
	 PasswordConfirmCallback(ChangeFingerPrintActivity.FingerprintMenuPopup holder2){
		 holder=holder2;
	 }

	@Override 
	public void onCancel(Dialog dialog, EditText input) {
		String oldPassword = input.getText().toString();
		// Empty input only shows a prompt, and the dialog stays open.
		if (oldPassword.isEmpty()) {
			ToastUtil.showToast(holder.activity, R.string.input_control_password);
		} else {
			holder.prefs = holder.activity.getSharedPreferences("sharedpreferences", android.content.Context.MODE_PRIVATE);
			String userPassword = holder.prefs.getString("MD5加密的密码", "");
			String md5Old = TimeTokenUtil.md5Hex(oldPassword);
			if (md5Old.equals(userPassword)) {
				// 发送删除指纹 / 删除指纹锁指纹的命令
				new DeleteFingerPrintThread(this).start();
				// The wait bar is stored on the outer activity so its handler can stop it. The
				// dialog is dismissed only on a match, so a wrong password leaves it open for
				// another try.
				holder.outer.waitBar = new MyWaitbar(holder.activity, 60);
				dialog.dismiss();
			}else{
				ToastUtil.showToast(holder.activity, R.string.yhmmcw);
			}
		}
	}
	
	@Override 
	public void onSure(Dialog dialog) {
		dialog.dismiss();
	}
}
