/*
 * Counterpart of the alert-log click. It sets showsUseLog to true before showUseLogPage runs and
 * titles the page from useLogItem. It then shows a wait bar and requests usage records for the
 * current box between startDateTime and timestamp, with the reply going to serviceHandler.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;

class EnableModeClickListener implements View.OnClickListener {

    final BoxMonitoring monitoring;

    EnableModeClickListener(BoxMonitoring monitoring) {
        this.monitoring = monitoring;
    }

    @Override
    public void onClick(View v) {
        BoxMonitoring.showsUseLog = true;
        monitoring.showUseLogPage();
        monitoring.setTitleName(monitoring.useLogItem);
        BoxMonitoring.waitBar = new MyWaitbar(monitoring, 60);
        ServerApi.getUseInfoUrl(HideService.userId,
                HideService.clientId,
                HideService.currentBoxNum,
                monitoring.startDateTime,
                monitoring.timestamp,
                BoxMonitoring.serviceHandler);
    }
}
