/*
 * Keeps the payment checkboxes exclusive: checking the watched box clears aliPayCheck, and
 * unchecking it does nothing.
 */
package com.galnelix.smartbox.monitor;

import android.widget.CompoundButton;

class FastLeaseToggleOffListenerA implements CompoundButton.OnCheckedChangeListener
{

	final FastLeaseActivity activity;

	FastLeaseToggleOffListenerA(FastLeaseActivity act)
	{
		activity=act;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		//仅有一个图标选中
		if (isChecked)
		{
			activity.aliPayCheck.setChecked(false);
		}

	}
}
