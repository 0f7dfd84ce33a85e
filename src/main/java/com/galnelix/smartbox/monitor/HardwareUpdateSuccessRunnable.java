/*
 * Posted by the update handler after a success report; it returns "update_ok" with result 1 and
 * closes the update screen.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;

class HardwareUpdateSuccessRunnable implements Runnable
{

	final HardwareUpdateHandler handler;

	HardwareUpdateSuccessRunnable(HardwareUpdateHandler handl)
	{
		handler=handl;
	}

	@Override
	public void run()
	{
		Intent intent2 = new Intent();
		intent2.putExtra("update", "update_ok");
		handler.activity.setResult(1, intent2);
		handler.activity.finish();
	}
}
