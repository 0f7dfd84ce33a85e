/*
 * Dialog button listener used by SubmitOrderHandler's warning dialog. Pressing the button finishes
 * the SubmitOrderActivity that the handler belongs to.
 */
package com.galnelix.smartbox.monitor;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final SubmitOrderHandler handler;

    FinishOnClickListener(SubmitOrderHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {

        handler.activity.finish();
    }
}
