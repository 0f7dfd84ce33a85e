/*
 * Click handler for a row's add button: it passes its fixed row position to the adapter's
 * listener, which must already be set.
 */
package com.galnelix.smartbox.album.adapter;

import android.view.View;

class AddClickListener2 implements View.OnClickListener
{
	final LeaseDeviceAdapter adapter;
	private final int position;
	AddClickListener2(LeaseDeviceAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v)
	{
		adapter.listener.onAdd(position);
	}
}
