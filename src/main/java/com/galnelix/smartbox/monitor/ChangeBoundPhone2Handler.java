/*
 * Drives the second step of changing the bound number from server replies on
 * ChangeBoundPhoneActivity2. Code 100 answers the login-name check. If the name is free,
 * ChangeBoundPhone2SendThread sends a code by email or SMS; if the name is taken, the countdown is
 * reset. Codes 101 and 102 store the returned code in expectedCode. Code 109 answers the email or
 * phone update: it stops the wait bar, opens the success or failure screen, and resets the
 * countdown button whatever the result.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

class ChangeBoundPhone2Handler extends Handler {
    ChangeBoundPhone2Handler(ChangeBoundPhoneActivity2 activity) {
        this.activity = activity;
    }

    final ChangeBoundPhoneActivity2 activity;

    @Override
    public void handleMessage(Message msg) {

        // Every case parses the body as JSON first. A body that is not JSON is caught below and
        // only printed, and codes other than the four cases are ignored.
        String result = msg.obj.toString();

        try {

            JSONObject jsonObject = new JSONObject(result);

            switch (msg.what) {
                case 100:
                    // Both a type of success and the exact name-available message are required. A
                    // success reply with any other message takes the else path.
                    if (jsonObject.getString("type").equals("success") &&
                            jsonObject.getString("message").equals("登录名称可以使用")) {
                        //发送邮箱验证或短信
                        new ChangeBoundPhone2SendThread(this).start();
                    } else {
                        if (jsonObject.getString("message").equals("登录名重复")) {
                            if (this.activity.countDownTimer != null) {
                                this.activity.countDownTimer.cancel();
                                this.activity.countDownButton.setText(R.string.again_send);
                                this.activity.countDownButton.setClickable(true);
                            }
                            ToastUtil.showToast(this.activity, R.string.already_bound);
                        } else {
                            ToastUtil.showToast(this.activity, R.string.getRegister_error);
                        }
                    }
                    break;

                case 101:
                    if (jsonObject.getString("type").equals("success")) {

                        String infoResult = jsonObject.getString("data");

                        // Unlike ChangeBoundPhoneRegisterHandler, this keeps the whole data
                        // string, not just one field split on "@".
                        this.activity.expectedCode = infoResult;

                    } else {
                        ToastUtil.showToast(this.activity, R.string.getRegister_error);
                    }
                    break;

                case 102:
                    if (jsonObject.getString("type").equals("success")) {

                        String infoValue = jsonObject.getString("data");

                        this.activity.expectedCode = infoValue;

                    } else {
                        ToastUtil.showToast(this.activity, R.string.getRegister_error);
                    }
                    break;

                case 109:
                    if (this.activity.waitBar != null) {
                        this.activity.waitBar.stopAnimation();
                    }
                    if (jsonObject.getString("type").equals("success")) {
                        Intent intent = new Intent(this.activity, ChangeBoundPhoneSucceedActivity.class);
                        intent.putExtra("number", this.activity.inputNumber);
                        // skipType carries backLabel, which the dialog listeners set before they
                        // send the update.
                        intent.putExtra("skipType", this.activity.backLabel);
                        this.activity.startActivity(intent);
                    } else {
                        if (jsonObject.getString("message").equals("用户已注销")) {
                            ToastUtil.handleUserLoggedOut(this.activity);
                        } else {
                            Intent intent = new Intent(this.activity, ChangeBoundPhoneFailedActivity.class);
                            this.activity.startActivity(intent);
                        }
                    }
                    // The countdown is reset on both outcomes, so the user can request a new code
                    // after any update reply.
                    this.activity.countDownTimer.cancel();
                    this.activity.countDownButton.setText(R.string.again_send);
                    this.activity.countDownButton.setClickable(true);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
