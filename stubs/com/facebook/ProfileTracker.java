package com.facebook;

/**
 * Stand-in for the Facebook SDK's profile tracker: it starts tracking when made and hears of
 * each Profile.setCurrentProfile until stopTracking.
 */
public abstract class ProfileTracker {
	public ProfileTracker() {
		startTracking();
	}

	protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

	public void startTracking() {
		if (!Profile.trackers.contains(this)) {
			Profile.trackers.add(this);
		}
	}

	public void stopTracking() {
		Profile.trackers.remove(this);
	}
}
