/*
 * Switches the skin of the original-password layout between input_selected and input_default as
 * its edit field gains or loses focus. It reads that field's hasFocus() rather than the callback
 * argument.
 */
package com.galnelix.smartbox.lock;

import android.view.View;

class PwdFirstFocusListener implements View.OnFocusChangeListener
{
	final LockControlpwdActivity activity;

PwdFirstFocusListener(LockControlpwdActivity activity) {
	this.activity = activity;
}

	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		if(!activity.originalPwdEdit.hasFocus())		//失去焦点
    	{
    		activity.skinUtil.setInputStyle(activity.originalPwdLayout, "input_default");
    	}
    	else		//获得焦点
    	{
    		activity.skinUtil.setInputStyle(activity.originalPwdLayout, "input_selected");
    	}
	}
}
