/*
 * Click listener for the button on the found user's card. It opens a password dialog that confirms
 * handing the box to that user.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.util.MyDialog;

/*
 * 转让确定按钮监听
 */
class TransferConfirmClickListener implements View.OnClickListener {
	private final String userName;
	private final String userId;
	final TransferBoxDetailsHandler handler;

	TransferConfirmClickListener(TransferBoxDetailsHandler handler, String userName, String userId) {
		this.handler = handler;
		this.userName = userName;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		// The message is transger_details, the box name, transger_details_out, the target's name
		// and add_user_hint2, concatenated in that order. The target's userId goes only to
		// TransferConfirmDialogListener.
		MyDialog confirm = new MyDialog(handler.activity, "YES",R.style.MyDialog, handler.activity.getResources()
				.getString(R.string.transfer), handler.activity.getResources().getString(R.string.transger_details)
				+ handler.activity.box.getBoxName()
				+ handler.activity.getResources().getString(
						R.string.transger_details_out) + userName + handler.activity.getResources().getString(R.string.add_user_hint2),
						handler.activity.getResources().getString(R.string.cancel), handler.activity.getResources()
				.getString(R.string.confirm), handler.activity.getResources().getString(R.string.login_pwd_fingerprint),
				new TransferConfirmDialogListener(this, userId));
		confirm.show();
	}
}
