/*
 * Stores the verification code from server replies on ChangeBoundPhoneActivity. Codes 101 and 102
 * are handled the same way. On a type of success, expectedCode takes the second "@"-separated
 * field of data; on failure, a toast is shown.
 */
package com.galnelix.smartbox.monitor;

import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class ChangeBoundPhoneRegisterHandler extends Handler {
    ChangeBoundPhoneRegisterHandler(ChangeBoundPhoneActivity activity) {
        this.activity = activity;
    }

    final ChangeBoundPhoneActivity activity;

    @Override
    public void handleMessage(Message msg) {
        // msg.obj is read before the try, so each message is expected to carry a body.
        String result = msg.obj.toString();

        try {

            JSONObject jsonObject;

            switch (msg.what) {
                case 101:
                    jsonObject = new JSONObject(result);
                    if (jsonObject.getString("type").equals("success")) {

                        String infoResult = jsonObject.getString("data");

                        // For data "a@b" this gives "b". Data without an "@" throws an index
                        // error, which the catch turns into the same error toast.
                        this.activity.expectedCode = infoResult.split("@")[1];

                    } else {
                        ToastUtil.showToast(this.activity, R.string.getRegister_error);
                    }
                    break;

                case 102:
                    jsonObject = new JSONObject(result);
                    if (jsonObject.getString("type").equals("success")) {

                        String infoValue = jsonObject.getString("data");

                        this.activity.expectedCode = infoValue.split("@")[1];

                    } else {
                        ToastUtil.showToast(this.activity, R.string.getRegister_error);
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this.activity, R.string.getRegister_error);
        }
    }
}
