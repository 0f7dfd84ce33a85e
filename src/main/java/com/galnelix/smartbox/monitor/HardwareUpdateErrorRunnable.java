/*
 * Posted after a delay when the server reports a failed update. It returns "update_error" with
 * result 1, shows the failure toast and closes the update screen.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;

import com.galnelix.smartbox.util.ToastUtil;

class HardwareUpdateErrorRunnable implements Runnable
{

	final HardwareUpdateHandler handler;

	HardwareUpdateErrorRunnable(HardwareUpdateHandler handl)
	{
		handler=handl;
	}

	@Override
	public void run()
	{
		Intent intent=new Intent();
		intent.putExtra("update", "update_error");
		handler.activity.setResult(1, intent);
		ToastUtil.showToast(handler.activity, R.string.up_error);

		handler.activity.finish();
	}
}
