/*
 * On any failed avatar request, resets the monitoring activity's newUserPhoto view to the
 * photo_100 drawable, reached through the owning handler.
 */
package com.galnelix.smartbox.monitor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AvatarUpdateErrorListener implements Response.ErrorListener
{
	final MonitoringMessageHandler owner;

	AvatarUpdateErrorListener(MonitoringMessageHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		this.owner.monitoring.newUserPhoto.setImageResource(R.drawable.photo_100);
	}
}
