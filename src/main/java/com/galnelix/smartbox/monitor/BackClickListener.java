/*
 * Makes a tap act like the system back key by calling the camera-list activity's onBackPressed.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final AddCamera_list_Activity activity;

	BackClickListener(AddCamera_list_Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.onBackPressed();
	}
}
