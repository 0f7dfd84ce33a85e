/*
 * Runnable that calls LoginActivity.requestAccessToken on whichever thread runs it.
 */
package com.galnelix.smartbox.monitor;

class LoginRunnable implements Runnable {
    final LoginActivity activity;

    LoginRunnable(LoginActivity loginActivity) {
        super();
        activity = loginActivity;
    }

    @Override
    public void run() {
        activity.requestAccessToken();
    }
}
