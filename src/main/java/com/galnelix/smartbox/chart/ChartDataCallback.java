package com.galnelix.smartbox.chart;

/**
 * Told which slice of a {@link PieView} was tapped.
 */
public interface ChartDataCallback {
	void onChartData(ChartData data);
}
