/*
 * Renames the current box. The text in boxNameEdit is checked and, if accepted, sent through
 * ServerApi.updateBoxName while a wait bar shows, with the reply going to serviceHandler. The
 * checks run in a fixed order and the first failure picks the toast: network type 3, isValidName,
 * empty, unchanged from HideService.currentBoxName, then longer than 30 bytes.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.ToastUtil;

class PasswordSubmitListener implements View.OnClickListener {

    final BoxMonitoring monitoring;

    PasswordSubmitListener(BoxMonitoring monitoring) {
        this.monitoring = monitoring;
    }

    @Override
    public void onClick(View v) {
        if (HideService.networkType == 3) {
            ToastUtil.showToast(monitoring, R.string.shcs);
        } else {
            monitoring.newBoxName = monitoring.boxNameEdit
                    .getText().toString();
            if (!ToastUtil.isValidName(monitoring.newBoxName)) {
                ToastUtil.showToast(monitoring,
                        R.string.bysrtsfh);
            } else {
                if (monitoring.newBoxName.length() == 0) {
                    ToastUtil
                            .showToast(monitoring,
                                    R.string.gtncbnwk);
                } else {
                    if (monitoring.newBoxName
                            .equals(HideService.currentBoxName)) {
                        ToastUtil.showToast(monitoring,
                                R.string.gtncbnyzqyz);
                    } else {
                        // The limit counts bytes in the platform charset, which is UTF-8 on
                        // Android. So 30 ASCII letters pass, while 11 Chinese characters, at 33
                        // bytes, are refused.
                        if (monitoring.newBoxName
                                .getBytes().length > 30) {
                            ToastUtil.showToast(monitoring,
                                    R.string.gtncgc);
                        } else {
                            BoxMonitoring.waitBar = new MyWaitbar(monitoring,
                                    60);
                            ServerApi.updateBoxName(
                                    HideService.userId,
                                    HideService.clientId,
                                    HideService.currentBoxNum,
                                    monitoring.newBoxName,
                                    BoxMonitoring.serviceHandler);
                        }
                    }
                }
                // The field is cleared for every name that got past isValidName, including names
                // then rejected as empty, unchanged or too long.
                monitoring.boxNameEdit.getText().clear();
            }

        }
    }
}
