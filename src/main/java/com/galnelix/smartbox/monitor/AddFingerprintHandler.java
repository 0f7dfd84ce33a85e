/*
 * Handles the reply to the first fingerprint capture on the main thread. On message 132 it parses
 * the JSON reply that HideService saved in firstFingerprintReply and stops the activity's shared
 * static timer. It then either asks HideService's handler to start the second capture or ends the
 * activity's flow with an error dialog. Other message codes are ignored.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galnelix.smartbox.service.HideService;

import org.json.JSONObject;

class AddFingerprintHandler extends Handler {

    final AddFingerprintActivity activity;

    AddFingerprintHandler(AddFingerprintActivity activity1) {
        activity = activity1;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 132:
                try {
                    // If the reply fails to parse, or lacks "type" or "data", the code jumps to
                    // the catch before the timer is touched, so neither branch below runs.
                    JSONObject jsonObject = new JSONObject(HideService.firstFingerprintReply);
                    String previousMessage = jsonObject.getString("type");
                    String previousResult = jsonObject.getString("data");

                    // The timer is cancelled and cleared before branching, so it is stopped on
                    // both the success path and the failure path.
                    if (AddFingerprintActivity.timer != null) {
                        AddFingerprintActivity.timer.cancel();
                        AddFingerprintActivity.timer = null;
                    }

                    // Success needs type "success" and a non-empty data field. Anything else, such
                    // as "success" with empty data, falls through to the error dialog.
                    if (previousMessage.equals("success") && previousResult.length() > 0) {
                        //上报成功，发送第二次录入指纹
                        Message msg2 = new Message();
                        msg2.what = 131;
                        msg2.obj = "second_fingerprint";
                        // The second-capture command goes to HideService's handler as message 131.
                        // The early return skips the error dialog.
                        HideService.getHandler().sendMessage(msg2);
                        Log.i("************第二次录入指纹命令发送*************", "*****AddFingerprintActivity****");
                        return;
                    }

                    // The finish message is sent before the dialog is built and shown, on the
                    // activity's own error dialog field.
                    activity.sendFinishMessage();
                    activity.createErrorDialog();
                    activity.errorDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:

                break;
        }

    }
}
