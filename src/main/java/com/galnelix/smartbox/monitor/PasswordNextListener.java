/*
 * Validates the new control password. On success it shows a wait bar, hides the keyboard and
 * starts PasswordVerifyThread, which does the network work.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ToastUtil;

class PasswordNextListener implements View.OnClickListener {
	final ChangeControlPwdPanel page;
	
	 PasswordNextListener(ChangeControlPwdPanel panel){
		 page=panel;
	 }
	
	@Override
	public void onClick(View v) {
		page.newPwd = page.newPwdInput.getText().toString();
		
		if (page.newPwd.isEmpty() || page.newPwd == null) {
			ToastUtil.showToast(page.activity, R.string.input_password);
			
		}else {
			// The password must be exactly six characters and numeric according to
			// ToastUtil.isNumeric. For example, "123456" passes, while "12345" or "12a456" gets
			// the pwd_limit_num toast.
			if (page.newPwd.length() == 6 && ToastUtil.isNumeric(page.newPwd)) {
				// The wait bar is kept in BoxMonitoring's static field so the reply side can reach
				// it.
				BoxMonitoring.waitBar = new MyWaitbar(page.activity, 60);
				ToastUtil.hideSoftInput(page.activity);
				new PasswordVerifyThread(this).start();
				
			}else {
				ToastUtil.showToast(page.activity, R.string.pwd_limit_num);
			}
			
		}
	}
}
