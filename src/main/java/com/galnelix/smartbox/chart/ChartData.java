package com.galnelix.smartbox.chart;

/**
 * One slice of a {@link PieView}: its label, colour and share (0..1) of the whole.
 */
public class ChartData {
	private String name;
	private int color;
	private float percent;

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The label shown for the slice; it is the name.
	 */
	public String getLabel() {
		return name;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}

	public float getPercent() {
		return percent;
	}
}
