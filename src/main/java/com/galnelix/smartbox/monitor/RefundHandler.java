/*
 * Receives replies for SubmitRefundActivity. Every message first dismisses the wait dialog if one
 * exists. For what 187 the reply body is parsed as a JSON object, and a parse failure only prints
 * its stack trace.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class RefundHandler extends Handler {

    final SubmitRefundActivity activity;

    RefundHandler(SubmitRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (null != activity.waitBar) {
            activity.waitBar.dismiss();
        }

        if (msg.what == 187) {

            try {
                JSONObject json = new JSONObject(msg.obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
