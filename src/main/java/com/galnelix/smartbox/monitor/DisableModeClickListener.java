/*
 * On click, switches the monitoring screen to its log page in alert mode. showsUseLog becomes
 * false before showUseLogPage runs, and the title is set from alertLogItem. A wait bar is shown
 * and alert records for the current box between startDateTime and timestamp are requested, with
 * the reply going to serviceHandler.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;

class DisableModeClickListener implements View.OnClickListener {

    final BoxMonitoring monitoring;

    DisableModeClickListener(BoxMonitoring monitoring) {
        this.monitoring = monitoring;
    }

    @Override
    public void onClick(View v) {
        BoxMonitoring.showsUseLog = false;
        monitoring.showUseLogPage();
        monitoring.setTitleName(monitoring.alertLogItem);
        BoxMonitoring.waitBar = new MyWaitbar(monitoring, 60);
        ServerApi.getAlertInfoUrl(HideService.userId,
                HideService.clientId,
                HideService.currentBoxNum,
                monitoring.startDateTime,
                monitoring.timestamp,
                BoxMonitoring.serviceHandler);

    }
}
