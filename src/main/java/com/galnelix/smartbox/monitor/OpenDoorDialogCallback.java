/*
 * Handles the open-door dialog's buttons. onSure only dismisses the dialog. onCancel receives the
 * password field and three radio buttons and starts the door command. The typed password and the
 * chosen command are written to fields on BoxMonitoring, where OpenDoorThread reads them, so both
 * are set before that thread starts.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioButton;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ToastUtil;

class OpenDoorDialogCallback implements MyDialog.SelectionCallback {

    final OpenDoorDialogListener parent;

    OpenDoorDialogCallback(OpenDoorDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();

    }

    @Override
    public void onCancel(Dialog dialog, EditText edit, RadioButton btn1,
                         RadioButton btn2, RadioButton btn3) {

        ToastUtil.hideKeyboard(parent.monitoring);
        parent.monitoring.controlPassword = edit.getText().toString();
        if (parent.monitoring.controlPassword.isEmpty()) {
            ToastUtil.showToast(parent.monitoring,
                    R.string.input_control_password);
        } else {

            // A box whose stored network state is "2" is refused locally with box_network_break,
            // and no request is sent.
            if (parent.monitoring.boxDao
                    .queryBoxByNum(HideService.currentBoxNum).getNetworkState().equals("2")) {
                ToastUtil.showToast(
                        parent.monitoring,
                        R.string.box_network_break);
            } else {
                // The radio choice maps to a command string. The first button gives "open_door"
                // for box numbers containing "WF01" and "open_door_1" otherwise; the second gives
                // "open_door_3" and the third "open_door_2". With no selection the command is
                // "open_door".
                if (btn1.isChecked()) {
                    if(HideService.currentBoxNum.contains("WF01")) {
                        parent.monitoring.openDoorCommand = "open_door";
                    }else{
                        parent.monitoring.openDoorCommand = "open_door_1";
                    }
                } else if (btn2.isChecked()) {
                    parent.monitoring.openDoorCommand = "open_door_3";
                } else if (btn3.isChecked()) {
                    parent.monitoring.openDoorCommand = "open_door_2";
                } else {
                    parent.monitoring.openDoorCommand = "open_door";
                }
                new OpenDoorThread(this).start();

                BoxMonitoring.waitBar = new MyWaitbar(parent.monitoring, 60);
            }
        }

    }

}
