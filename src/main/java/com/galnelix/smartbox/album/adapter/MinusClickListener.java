package com.galnelix.smartbox.album.adapter;

import android.view.View;

/**
 * Constructor order is (adapter, quantity, id), unlike AddClickListener. Forwards to onMinus only
 * when a listener is set.
 */
class MinusClickListener implements View.OnClickListener  {
	
	final ShoppingCartAdapter adapter;
	private final int quantity;
	private final int id;
	
	MinusClickListener(ShoppingCartAdapter adapter, int quantity, int id) {
		this.adapter = adapter;
		this.quantity = quantity;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		if (adapter.actionListener != null) {
			adapter.actionListener.onMinus(quantity, id);
		}

	}

}
