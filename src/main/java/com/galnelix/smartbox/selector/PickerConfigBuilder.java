package com.galnelix.smartbox.selector;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Reads the screen of an activity; build() gives its height in pixels, from which the
 * OptionsPickerView sizes its text.
 */
public class PickerConfigBuilder {
	private final Activity activity;

	public PickerConfigBuilder(Activity activity) {
		this.activity = activity;
	}

	public int build() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}
}
