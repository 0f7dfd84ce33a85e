/*
 * On any failed Volley avatar request, puts the photo_100 drawable into the ImageView given at
 * construction. The error details are ignored.
 */
package com.galnelix.smartbox.monitor;

import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AvatarErrorListener implements Response.ErrorListener
{
	final MonitoringMessageHandler owner;

	private final ImageView imageView;

	AvatarErrorListener(MonitoringMessageHandler owner, ImageView imageView)
	{
		this.owner = owner;
		this.imageView = imageView;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		this.imageView.setImageResource(R.drawable.photo_100);
	}
}
