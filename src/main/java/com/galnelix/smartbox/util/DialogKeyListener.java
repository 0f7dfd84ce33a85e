/*
 * Key listener for the update progress dialog that claims only the first back-key press, returning
 * false for other keys and repeats.
 */
package com.galnelix.smartbox.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final AppUpdater outer;

    DialogKeyListener(AppUpdater appUpdater) {
        outer = appUpdater;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
