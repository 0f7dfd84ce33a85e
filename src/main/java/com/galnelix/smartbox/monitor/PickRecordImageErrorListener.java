/*
 * Volley error callback for the pick record photo. It hides titleText (8 is GONE) and shows
 * userImage with network_broke_img. It tags the image 1, which the save dialog treats as nothing
 * to save.
 */
package com.galnelix.smartbox.monitor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PickRecordImageErrorListener implements Response.ErrorListener {
    final DetailedPickRecord activity;

    PickRecordImageErrorListener(DetailedPickRecord activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.titleText.setVisibility(8);
        this.activity.userImage.setVisibility(0);
        this.activity.userImage.setTag(1);
        this.activity.userImage.setImageResource(R.drawable.network_broke_img);
    }
}
