/*
 * Volley success listener that crops the downloaded avatar to a round bitmap with BitmapUtil2. It
 * then sets it on the ImageView given at construction.
 */
package com.galnelix.smartbox.monitor;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.galnelix.smartbox.util.BitmapUtil2;

class AvatarBitmapListener implements Response.Listener
{
	final MonitoringMessageHandler owner;

	private final ImageView imageView;

	AvatarBitmapListener(MonitoringMessageHandler owner, ImageView imageView)
	{
		this.owner = owner;
		this.imageView = imageView;
	}

	@Override
	public void onResponse(Object response)
	{
		// The raw Listener hands over an Object, so a non-Bitmap response would throw
		// ClassCastException here.
		this.setBitmap((Bitmap)response);
	}

	public void setBitmap(Bitmap bitmap)
	{
		this.imageView.setImageBitmap(BitmapUtil2.toRoundBitmap(bitmap));
	}
}
