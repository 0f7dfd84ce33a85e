/*
 * Handles server replies for SynchronizationActivity after dismissing its wait dialog. Message 155
 * is the synchronisation result: success shows a toast and closes the activity, and anything else
 * shows an error toast. Message 181 carries the selected box's lease info. When data.networkStatus
 * is "0", the open-door screen is closed if present and ServerApi.transmitFinger is called. Any
 * other status posts RefreshBoxRunnable to query again 1500 ms later.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.lock.BluetoothOpenDoorActivity;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SynchronizationHandler extends Handler {
    final SynchronizationActivity activity;

    SynchronizationHandler(SynchronizationActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void handleMessage(Message msg) {
        if (null != activity.waitBar) {
            activity.waitBar.dismiss();
        }

        if (msg.what == 155 ) {

            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                if (json.getString("type").equals("success")) {

                    ToastUtil.showToast(activity, R.string.synchronization_success);
                    activity.finish();

                } else {

                    ToastUtil.showToast(activity, R.string.synchronization_error);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if( msg.what == 181 )
        {
            try {
                // A null reply is ignored, so no further query is scheduled from this message.
                if(msg.obj != null) {
                    String json = msg.obj.toString() ;
                    JSONObject boxJson = new JSONObject( json );
                    JSONObject item = boxJson.getJSONObject("data");
                    String isopen = item.getString("networkStatus" );
                    if( isopen.equals("0") )
                    {
                        // instance is a static field and may be null when no door screen is
                        // currently held.
                        if( BluetoothOpenDoorActivity.instance != null )
                        {
                            BluetoothOpenDoorActivity.instance.finish();
                        }

                        ServerApi.transmitFinger( activity.selectedBoxNum, activity.handler55);

                    }
                    else
                    {
                        Runnable rannable = new RefreshBoxRunnable(this);
                        activity.handler55.postDelayed(rannable, 1500);
                    }
                }

            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
    }

}
