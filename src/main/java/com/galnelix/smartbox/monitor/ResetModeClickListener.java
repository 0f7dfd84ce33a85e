/*
 * On click, clears BoxMonitoring.isMainPage, shows the box-info page and sets the title from
 * boxInfoItem, in that order.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class ResetModeClickListener implements View.OnClickListener {

    final BoxMonitoring monitoring;

    ResetModeClickListener(BoxMonitoring monitoring) {
        this.monitoring = monitoring;
    }

    @Override
    public void onClick(View v) {
        BoxMonitoring.isMainPage = false;
        monitoring.showBoxInfoPage();
        monitoring.setTitleName(monitoring.boxInfoItem);
    }
}
