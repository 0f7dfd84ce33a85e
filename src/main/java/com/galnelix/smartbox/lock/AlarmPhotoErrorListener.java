/*
 * Volley error callback for the alarm dialog's picture. A failed image fetch puts the
 * network_broke_img drawable into pictureView instead of leaving it blank.
 */
package com.galnelix.smartbox.lock;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galnelix.smartbox.monitor.R;

class AlarmPhotoErrorListener implements Response.ErrorListener {

    final AlarmDialogActivity activity;

    AlarmPhotoErrorListener(AlarmDialogActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {

        activity.pictureView.setImageResource(R.drawable.network_broke_img);

    }
}
