/*
 * Timer task that asks the InputMethodManager to show the soft keyboard for the nickname field,
 * with no flags. It runs on the Timer's thread, not the UI thread.
 */
package com.galnelix.smartbox.monitor;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

    private final ChangeNickNameActivity activity;

    ShowKeyboardTask(ChangeNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.nickNameEt.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(activity.nickNameEt, 0);
    }
}
