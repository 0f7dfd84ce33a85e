/*
 * Click handler for a row's minus button: it passes its fixed row position to the adapter's
 * listener, which must already be set.
 */
package com.galnelix.smartbox.album.adapter;

import android.view.View;

class MinusClickListener2  implements View.OnClickListener
{
	final LeaseDeviceAdapter adapter;
	private final int position;
	MinusClickListener2(LeaseDeviceAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v)
	{
		adapter.listener.onMinus(position);
	}
}
