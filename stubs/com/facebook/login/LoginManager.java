package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login manager. There is no Facebook service here: a login
 * request is reported as cancelled, and logOut clears the current token and profile.
 */
public class LoginManager {
	private static final LoginManager instance = new LoginManager();
	private FacebookCallback callback;

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		if (callback != null) {
			callback.onCancel();
		}
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
	}
}
