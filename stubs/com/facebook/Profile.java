package com.facebook;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's user profile: id, name and picture. setCurrentProfile tells
 * every tracking ProfileTracker; nothing here sets a profile by itself.
 */
public class Profile {
	static final List<ProfileTracker> trackers = new ArrayList<ProfileTracker>();
	private static Profile current;

	private final String id;
	private final String name;
	private final Uri pictureUri;

	public Profile(String id, String name, Uri pictureUri) {
		this.id = id;
		this.name = name;
		this.pictureUri = pictureUri;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Uri getProfilePictureUri(int width, int height) {
		return pictureUri == null ? Uri.EMPTY : pictureUri;
	}

	public static Profile getCurrentProfile() {
		return current;
	}

	public static void setCurrentProfile(Profile profile) {
		Profile old = current;
		current = profile;
		for (ProfileTracker tracker : new ArrayList<ProfileTracker>(trackers)) {
			tracker.onCurrentProfileChanged(old, profile);
		}
	}
}
