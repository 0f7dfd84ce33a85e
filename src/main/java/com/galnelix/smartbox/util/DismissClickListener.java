/*
 * Click listener that dismisses the dialog given at construction, whichever view was clicked.
 */
package com.galnelix.smartbox.util;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    private final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
