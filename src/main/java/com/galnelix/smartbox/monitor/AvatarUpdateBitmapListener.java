/*
 * Volley success listener that rounds the received bitmap and shows it in the monitoring
 * activity's newUserPhoto view. It reaches that view through the owning handler instead of holding
 * an ImageView.
 */
package com.galnelix.smartbox.monitor;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.galnelix.smartbox.util.BitmapUtil2;

class AvatarUpdateBitmapListener implements Response.Listener
{
	final MonitoringMessageHandler owner;

	AvatarUpdateBitmapListener(MonitoringMessageHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResponse(Object response)
	{
		// The response is cast to Bitmap, so this listener fits image requests only.
		this.setBitmap((Bitmap)response);
	}

	public void setBitmap(Bitmap bitmap)
	{
		this.owner.monitoring.newUserPhoto.setImageBitmap(BitmapUtil2.toRoundBitmap(bitmap));
	}
}
