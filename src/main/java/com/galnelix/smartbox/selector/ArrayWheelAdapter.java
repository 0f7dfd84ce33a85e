package com.galnelix.smartbox.selector;

import java.util.List;

/**
 * The items of a list, each shown cut to at most maxLength characters.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	private final List<T> items;
	private final int maxLength;

	public ArrayWheelAdapter(List<T> items, int maxLength) {
		this.items = items;
		this.maxLength = maxLength;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		String text = String.valueOf(items.get(index));
		return text.length() > maxLength ? text.substring(0, maxLength) : text;
	}
}
