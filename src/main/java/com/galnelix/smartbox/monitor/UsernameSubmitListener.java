/*
 * Looks up a box user by login name. After hiding the keyboard, it refuses when networkType is 3
 * or the typed name is empty. Otherwise it stores the name in monitoring.newUserName and calls
 * findBoxUsersByLogin, with reply code 158 going to serviceHandler.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

class UsernameSubmitListener implements View.OnClickListener {

    final BoxMonitoring monitoring;

    UsernameSubmitListener(BoxMonitoring monitoring) {
        this.monitoring = monitoring;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.hideKeyboard(monitoring);
        if (HideService.networkType == 3) {
            ToastUtil.showToast(monitoring, R.string.network_disconnect);
        } else {
            monitoring.newUserName = monitoring.newUserEdit
                    .getText().toString();
            if (monitoring.newUserName == null
                    || monitoring.newUserName.isEmpty()) {
                ToastUtil.showToast(monitoring,
                        R.string.input_username);
            } else {
                ServerApi.findBoxUsersByLogin(HideService.userId,
                        HideService.clientId,
                        monitoring.newUserName, BoxMonitoring.serviceHandler, 158);
                // The wait bar is put up only on this path, and only after the request has been
                // issued.
                BoxMonitoring.waitBar = new MyWaitbar(monitoring, 60);
            }
        }
    }
}
