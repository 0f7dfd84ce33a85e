/*
 * Click listener for one camera row's toggle. It forwards the click, with the row position fixed
 * when the listener was made, to the adapter's ItemToggleListener.
 */
package com.galnelix.smartbox.album.adapter;

import android.view.View;

class CameraToggleListener implements View.OnClickListener {
    private final int position;
    final CameraListAdapter adapter;

    CameraToggleListener(CameraListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.toggleListener.onToggle(this.position, v);
    }
}
