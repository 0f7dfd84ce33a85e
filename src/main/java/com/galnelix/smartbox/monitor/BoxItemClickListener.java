/*
 * Handles a tap on a box in SynchronizationActivity's list. It records the tapped box number,
 * opens BluetoothOpenDoorActivity for that box and schedules a lease-info query 1.5 seconds later.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galnelix.smartbox.lock.BluetoothOpenDoorActivity;

class BoxItemClickListener implements AdapterView.OnItemClickListener {
    final SynchronizationActivity activity;

    BoxItemClickListener(SynchronizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.selectedBoxNum = (String) activity.codes.get(position);

        Intent it = new Intent(activity, BluetoothOpenDoorActivity.class);
        it.putExtra("boxNum", activity.selectedBoxNum );
        // Box numbers containing "LK" get dialogType "rouse", and all others get "boxrouse".
        if( activity.selectedBoxNum.contains("LK"))
            it.putExtra("dialogType", "rouse" );
        else
            it.putExtra("dialogType", "boxrouse" );
        activity.startActivity(it);

        // The runnable reads selectedBoxNum when it runs, not now, so a second tap within 1500 ms
        // makes the query use the newer box.
        Runnable rannable = new DelayedRefreshRunnable(this);
        activity.handler55.postDelayed(rannable, 1500);

    }
}
