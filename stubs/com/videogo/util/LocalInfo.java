package com.videogo.util;

/** Stand-in for the EZ cloud-video SDK's local settings store: the sound flag of the player screen. */
public class LocalInfo {
	private static final LocalInfo instance = new LocalInfo();
	private boolean soundOpen;

	public static LocalInfo getInstance() {
		return instance;
	}

	public boolean isSoundOpen() {
		return soundOpen;
	}

	public void setSoundOpen(boolean soundOpen) {
		this.soundOpen = soundOpen;
	}
}
