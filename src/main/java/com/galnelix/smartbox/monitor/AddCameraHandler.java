/*
 * Runs on the camera-list activity's Handler thread: each message first closes the activity's wait
 * bar, and message 1 then shows or refreshes the device list.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.album.adapter.WifiDeviceAdapter;

class AddCameraHandler extends Handler
{
	final AddCamera_list_Activity activity;

	AddCameraHandler(AddCamera_list_Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message)
	{
		if(this.activity.waitBar != null)
		{
			this.activity.waitBar.dismiss();
		}

		switch(message.what)
		{
			case 1:
				// The adapter is built over the activity's devices once, on the first message 1,
				// and attached to the list view. Later messages reuse it and only ask the list to
				// redraw.
				if(this.activity.adapter == null)
				{
					this.activity.adapter = new WifiDeviceAdapter(this.activity, this.activity.devices);
					this.activity.deviceListView.setAdapter(this.activity.adapter);
				}
				else
				{
					this.activity.adapter.notifyDataSetChanged();
				}
			default:
		}
	}
}
