package com.galnelix.smartbox.db;

/**
 * A name with an on/off flag, e.g. one weekday cell of the do-not-disturb schedule.
 */
public class NamedFlag {
	private String name;
	private boolean enabled;

	public NamedFlag(String name, boolean enabled) {
		this.name = name;
		this.enabled = enabled;
	}

	public String getName() {
		return name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
