/*
 * Passes a tap on a grid cell to the adapter's listener with the item and position captured at
 * bind time. Taps are ignored when no listener is set or the item's state is "2".
 */
package com.galnelix.smartbox.lease;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

	final GridAdapter adapter;
	private final GridItem item;
	private final int position;

	ItemClickListener(GridAdapter adapter, GridItem item, int position) {

		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	/**
	 * 列表子项单击事件：子项不可用（状态为"2"）时不处理，否则调用回调
	 * 
	 */
	@Override
	public void onClick(View view) {
		if (adapter.listener == null)
			return;

		if (item.getState().equals("2"))
			return;

		adapter.listener.onItemClick(item, position);
	}

}
