/*
 * The counterpart listener: checking its box clears wechatPayCheck, so at most one payment option
 * stays checked. Unchecking changes nothing.
 */
package com.galnelix.smartbox.monitor;

import android.widget.CompoundButton;

class FastLeaseToggleOffListenerB implements CompoundButton.OnCheckedChangeListener
{

	final FastLeaseActivity activity;

	FastLeaseToggleOffListenerB(FastLeaseActivity act)
	{
		activity=act;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		//仅有一个图标选中
		if (isChecked)
		{
			activity.wechatPayCheck.setChecked(false);
		}

	}
}
