/*
 * Handles a tap on the email row. It reads the latest user's email from the local database and
 * shows a notice dialog if there is none. Otherwise it switches to the code screen, shows a masked
 * address, and binds the send-code and commit buttons.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.db.UserInfo;
import com.galnelix.smartbox.util.MyDialog;

class EmailModeListener implements View.OnClickListener {
	final ChangeControlPwdPanel page;
	
	 EmailModeListener(ChangeControlPwdPanel panel){
		 page=panel;
	 }
	
	@Override
	public void onClick(View v) {
		UserInfo userinfo = UserDao.getInstance(page.activity).queryLatestUser();
		String emailnum = userinfo.getUserMail();
		// 判断有没有输入邮箱
		if (emailnum == null || emailnum.isEmpty()) {
			MyDialog dialog = new MyDialog(page.activity, R.style.MyDialog,page.activity.getResources().getString(R.string.change_control_pwd_email), "",
					page.activity.getResources().getString(R.string.confirm), new EmailDialogCallback(this));
			dialog.show();

		} else {
			// showEmailView must run first, because numLabel, maskedNumInput and both buttons
			// belong to the screen it inflates.
			page.showEmailView();
			page.numLabel.setText(R.string.email_number);
			// 邮箱333****333
			StringBuffer buffer = new StringBuffer(emailnum.substring(0, Math.min(3, emailnum.length())));
			String e = "****";
			buffer.append(e).append(emailnum.substring(Math.min(7, emailnum.length()), emailnum.length()));
			page.maskedNumInput.setText(buffer);
			
			// Both listeners hold the full, unmasked address for sending the code.
			page.countDownButton.setOnClickListener(new SendEmailCodeListener(this, emailnum));
			page.commitButton.setOnClickListener(new EmailCommitListener(this));
		}
	}
}
