/*
 * Checks the old and new box control passwords typed on the monitoring screen. If both pass, it
 * shows a wait bar and starts ChangePasswordThread, which does the server work.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ToastUtil;

class ChangePasswordClickListener implements View.OnClickListener {

    final BoxMonitoring monitoring;

    ChangePasswordClickListener(BoxMonitoring monitoring) {
        this.monitoring = monitoring;
    }

    @Override
    public void onClick(View v) {
        if (HideService.networkType == 3) {
            ToastUtil.showToast(monitoring, R.string.shcs);
        } else {

            String oldPwd = monitoring.oldControlPwdEdit.getText().toString();
            String newPwd = monitoring.newControlPwdEdit.getText().toString();

            if (oldPwd.isEmpty()) {
                ToastUtil.showToast(monitoring, R.string.input_old_control);
            } else if (newPwd.isEmpty()) {
                ToastUtil.showToast(monitoring, R.string.input_new_control);
            } else {
                // Only the new password's format is checked: it must be exactly six characters
                // that isDigits accepts. So "123456" passes, while "12345" or "12345a" show
                // pwd_limit_num; the old password only has to be non-empty.
                if (newPwd.length() == 6 && ToastUtil.isDigits(newPwd)) {
                    // The bar is stored in the static BoxMonitoring.waitBar, replacing whatever
                    // bar was there.
                    BoxMonitoring.waitBar = new MyWaitbar(monitoring, 60);
                    new ChangePasswordThread(this, oldPwd, newPwd).start();
                    ToastUtil.hideKeyboard(monitoring);
                } else {
                    ToastUtil.showToast(monitoring, R.string.pwd_limit_num);
                }
            }

        }

    }
}
