package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token. There is no Facebook sign-in here, so the
 * current token stays null unless a caller sets one; LoginManager.logOut clears it.
 */
public class AccessToken {
	private static AccessToken current;

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken token) {
		current = token;
	}
}
