package com.facebook;

/**
 * Stand-in for the Facebook SDK's login callback (the SDK is not used here). The stand-in
 * LoginManager reports to it; it never reports a success by itself.
 */
public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
