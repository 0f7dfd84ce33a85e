/*
 * Switches the skin of the new-password layout between input_selected and input_default, based on
 * whether the new-password field itself has focus.
 */
package com.galnelix.smartbox.lock;

import android.view.View;

class PwdSecondFocusListener implements View.OnFocusChangeListener
{
	final LockControlpwdActivity activity;

PwdSecondFocusListener(LockControlpwdActivity activity) {
	this.activity = activity;
}

	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		if(!activity.newPwdEdit.hasFocus())		//失去焦点
    	{
    		activity.skinUtil.setInputStyle(activity.newPwdLayout, "input_default");
    	}
    	else		//获得焦点
    	{
    		activity.skinUtil.setInputStyle(activity.newPwdLayout, "input_selected");
    	}
	}
}
