/*
 * Handles a tap on the phone row. It reads the latest user's phone number from the local database
 * and shows a notice dialog if there is none. Otherwise it reuses the code screen with a masked
 * number and binds the SMS send and commit buttons.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.db.UserInfo;
import com.galnelix.smartbox.util.MyDialog;

class PhoneModeListener implements View.OnClickListener {
	final ChangeControlPwdPanel page;
	
	 PhoneModeListener(ChangeControlPwdPanel panel){
		 page=panel;
	 }
	
	@Override
	public void onClick(View v) {
		UserInfo userinfo = UserDao.getInstance(page.activity).queryLatestUser();
		String phonenum = userinfo.getUserPhone();
		// 判断有没有输入手机号
		if (phonenum == null || phonenum.isEmpty()) {
			MyDialog dialog = new MyDialog(page.activity, R.style.MyDialog,page.activity.getResources().getString(R.string.change_control_pwd_phone), "",
					page.activity.getResources().getString(R.string.confirm), new PhoneDialogCallback(this));
			dialog.show();

		}else {
			// This shares the email-mode screen and keeps that layout's default label text.
			page.showEmailView();
			// The mask keeps three characters, adds "****", then keeps from index 7. For example,
			// "13812345678" becomes "138****5678". There is no length guard, so the number must
			// have at least seven characters.
			StringBuffer buffer = new StringBuffer(phonenum.substring(0, 3));
			String e = "****";
			buffer.append(e).append(phonenum.substring(7, phonenum.length()));
			page.maskedNumInput.setText(buffer);
			
			page.countDownButton.setOnClickListener(new SendPhoneCodeListener(this, phonenum));
			page.commitButton.setOnClickListener(new PhoneCommitListener(this));
		}
	}
}
