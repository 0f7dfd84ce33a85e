package com.galnelix.smartbox.widget.adapters;

import android.content.Context;

/**
 * The items of a WheelView, taken from an array.
 */
public class ArrayWheelAdapter<T> {
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		if (index < 0 || index >= items.length || items[index] == null)
			return "";
		return items[index].toString();
	}
}
