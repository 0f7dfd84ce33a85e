/*
 * Finishes the BluetoothOpenDoorActivity it was built with on any click of the view it is attached
 * to.
 */
package com.galnelix.smartbox.lock;

import android.view.View;

class FinishOnClickListener2 implements View.OnClickListener {

    final BluetoothOpenDoorActivity activity;

    FinishOnClickListener2(BluetoothOpenDoorActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }

}
