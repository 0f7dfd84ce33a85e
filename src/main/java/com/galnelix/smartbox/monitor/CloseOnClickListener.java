/*
 * Click listener that closes the owning PickRecord screen by calling finish, whichever view was
 * clicked.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class CloseOnClickListener implements View.OnClickListener {
    final PickRecord pickRecord;

    @Override
    public void onClick(View v) {
        pickRecord.finish();
    }

	CloseOnClickListener(PickRecord pickRecord) {
        super();
        this.pickRecord = pickRecord;
    }
}
