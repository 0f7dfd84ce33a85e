/*
 * Passes an add click to ShoppingCartAdapter's action listener with the quantity and cart id
 * captured at bind time; with no listener set the click does nothing.
 */
package com.galnelix.smartbox.album.adapter;

import android.util.Log;
import android.view.View;

class AddClickListener implements View.OnClickListener {
	final ShoppingCartAdapter adapter;
	private final int quantity;
	private final int id;

	
	/**
	 * Takes id before quantity, unlike MinusClickListener.
	 */
	AddClickListener(ShoppingCartAdapter adapter, int id, int quantity) {
		this.adapter = adapter;
		this.id = id;
		this.quantity = quantity;
	}

	@Override
	public void onClick(View v) {
		Log.i("*************id的值**************", "+++++++++++++++++++++++++ok"+id);
		Log.i("*************adapter执行了**************", "+++++++++++++++++++++++++ok");
		if (adapter.actionListener != null) {
			adapter.actionListener.onAdd(quantity, id);
		}
	}
}
