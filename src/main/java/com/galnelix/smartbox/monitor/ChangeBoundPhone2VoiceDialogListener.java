/*
 * Confirming the dialog asks the server to set the phone number of the user in HideService.userId
 * to activity.inputNumber, with the reply going to handler24. Like the email dialog listener, it
 * sets backLabel for the success screen's skipType and shows a wait bar before dismissing.
 * Cancelling only dismisses the dialog.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;

class ChangeBoundPhone2VoiceDialogListener implements MyDialog.InputCallback {
    ChangeBoundPhone2VoiceDialogListener(ChangeBoundPhoneActivity2 activity) {
        this.activity = activity;
    }

    final ChangeBoundPhoneActivity2 activity;

    @Override
    public void onCancel(Dialog dialog, EditText inputEdit) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        ServerApi.updateUserPhone(HideService.userId, this.activity.inputNumber, this.activity.handler24);

        this.activity.backLabel = "重新登陆";
        this.activity.waitBar = new MyWaitbar(this.activity, 60);
        dialog.dismiss();
    }
}
