/*
 * Supplies the consecutive whole numbers from minValue to maxValue as wheel items.
 */
package com.galnelix.smartbox.selector;

/**
 * The numbers from min to max, both included.
 */
public class NumericWheelAdapter implements WheelAdapter {
	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// For example, min 1 and max 12 give 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		// Index 0 maps to minValue; any index outside the range gives null, which WheelView skips
		// when drawing.
		if (index >= 0 && index < getItemsCount()) {
			return String.valueOf(minValue + index);
		}
		return null;
	}
}
