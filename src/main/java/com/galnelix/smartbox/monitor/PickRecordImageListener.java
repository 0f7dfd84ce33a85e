/*
 * Volley image callback that stores the loaded bitmap in photoBitmap and shows titleText again if
 * the error listener hid it. It then displays the bitmap, tags it 2 and clears the image's
 * background.
 */
package com.galnelix.smartbox.monitor;

import android.graphics.Bitmap;

import com.android.volley.Response;

class PickRecordImageListener implements Response.Listener<Bitmap> {
    final DetailedPickRecord activity;

    PickRecordImageListener(DetailedPickRecord activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    public void showBitmap(Bitmap bitmap) {
        // photoBitmap is what PickRecordDeleteDialogListener saves when the tag is 2.
        this.activity.photoBitmap = bitmap;
        if (this.activity.titleText.getVisibility() == 8) {
            this.activity.titleText.setVisibility(0);
        }
        this.activity.userImage.setImageBitmap(bitmap);
        // Tag 2 marks that a photo is loaded
        this.activity.userImage.setTag(2);
        this.activity.userImage.setBackground(null);
    }
}
