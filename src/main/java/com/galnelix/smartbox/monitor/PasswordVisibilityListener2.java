/*
 * Switches the new-password field between masked and plain text, flips the panel's passwordVisible
 * flag and swaps the eye icon to match.
 */
package com.galnelix.smartbox.monitor;

import android.text.InputType;
import android.view.View;

import com.galnelix.smartbox.util.ToastUtil;

class PasswordVisibilityListener2 implements View.OnClickListener {
	final ChangeControlPwdPanel page;
	
	 PasswordVisibilityListener2(ChangeControlPwdPanel panel){
		 page=panel;
	 }

	@Override 
	public void onClick(View v) {
		if (!page.passwordVisible) {
			page.passwordVisible = true;
			page.skinUtil.setImageViewDrawable(page.showToggle, "word_display_gray");
			// TYPE_TEXT_VARIATION_VISIBLE_PASSWORD shows the characters while keeping
			// password-style input.
			page.newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}else {
			page.passwordVisible = false;
			page.skinUtil.setImageViewDrawable(page.showToggle, "word_hide_gray");
			page.newPwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
		}
		// The cursor is moved to the end so typing resumes after the existing text once the input
		// type has changed.
		ToastUtil.moveCursorToEnd(page.newPwdInput);
	}
}
