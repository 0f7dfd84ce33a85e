/*
 * Forwards a click on a history row's photo, with the clicked view, to the adapter's
 * PhotoClickCallback.
 */
package com.galnelix.smartbox.album.adapter;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final UserHistoryAdapter adapter;

    PhotoClickListener(UserHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.photoClick(v);
    }
}
