/*
 * Volley error callback for the 0x7a photo request. When the looked-up user's photo cannot be
 * fetched, newUserImg falls back to the photo_100 drawable.
 */
package com.galnelix.smartbox.lock;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galnelix.smartbox.monitor.R;

class UserPhotoErrorListener implements Response.ErrorListener {

    final UserManageHandler handler;

    UserPhotoErrorListener(UserManageHandler handler) {

        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {

        handler.activity.newUserImg
                .setImageResource(R.drawable.photo_100);

    }

}
