/*
 * Facebook login callback for LoginActivity. On success it casts the raw result to LoginResult and
 * only logs. On error it clears all WebView cookies so the next attempt starts without stale
 * session cookies.
 */
package com.galnelix.smartbox.monitor;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback {
    final LoginActivity activity;

    @Override
    public void onCancel() {
        System.out.println("cancel!");
    }

    @Override
    public void onError(FacebookException facebookException) {
        System.out.println("error!");
        // CookieSyncManager.getInstance requires createInstance to have been called first, so this
        // call must come before the sync below.
        CookieSyncManager.createInstance(activity);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onSuccess(Object loginResult)  {
        handleLoginResult((LoginResult) loginResult);
    }

    public void handleLoginResult(LoginResult result) {
        System.out.println("success!");
    }

    FacebookLoginCallback(LoginActivity loginActivity) {
        super();
        activity = loginActivity;
    }
}
