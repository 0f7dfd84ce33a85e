package com.galnelix.smartbox.util;

import android.app.Dialog;
import android.widget.EditText;

/**
 * The update prompt: the sure button is "not now", the cancel button is "update now".
 */
class UpdateDialogListener implements MyDialog.InputCallback {
    final AppUpdater outer;

    UpdateDialogListener(AppUpdater appUpdater) {
        outer = appUpdater;
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog, EditText editText) {
        dialog.dismiss();
        outer.showDownloadDialog();
    }
}
