/*
 * On click, builds the open-door MyDialog for the current box number, with cancel, confirm and
 * control-password labels taken from resources. It keeps the dialog in monitoring.myDialog and
 * shows it. The OpenDoorDialogCallback is given this listener so it can reach the screen through
 * parent.monitoring.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;

class OpenDoorDialogListener implements View.OnClickListener {

    final BoxMonitoring monitoring;

    OpenDoorDialogListener(BoxMonitoring monitoring) {
        this.monitoring = monitoring;
    }

    @Override
    public void onClick(View arg0) {
        monitoring.myDialog = new MyDialog(
                monitoring,
                "YES",
                R.style.MyDialog,
                monitoring.getResources().getString(R.string.ong_open),
                "",
                HideService.currentBoxNum,
                monitoring.getResources()
                        .getString(R.string.cancel),
                monitoring.getResources().getString(R.string.confirm),
                monitoring.getResources().getString(R.string.control_pwd),
                new OpenDoorDialogCallback(this));
        monitoring.myDialog.show();

    }

}
