/*
 * Volley success callback for the alarm dialog's picture. The response is cast to Bitmap, so it
 * must be registered on an image request, and set on pictureView unchanged.
 */
package com.galnelix.smartbox.lock;

import android.graphics.Bitmap;

import com.android.volley.Response;

class AlarmPhotoResponseListener implements Response.Listener {

    final AlarmDialogActivity activity;

    AlarmPhotoResponseListener(AlarmDialogActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResponse(Object arg0) {

        showBitmap((Bitmap) arg0);
    }

    public void showBitmap(Bitmap bitmap) {

        activity.pictureView.setImageBitmap(bitmap);
    }
}
