package com.galnelix.smartbox.selector;

/**
 * Items shown by a WheelView.
 */
public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);
}
