/*
 * On click, sets the static inChangePwdPage flag and builds a ChangeControlPwdPanel inside
 * childContainer with serviceHandler. The panel instance is not kept here.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class ShowDeviceDialogListener implements View.OnClickListener {

    final BoxMonitoring monitoring;

    ShowDeviceDialogListener(BoxMonitoring monitoring) {
        this.monitoring = monitoring;
    }

    @Override
    public void onClick(View v) {
        BoxMonitoring.inChangePwdPage = true;
        new ChangeControlPwdPanel(monitoring,monitoring.childContainer,BoxMonitoring.serviceHandler);
    }
}
