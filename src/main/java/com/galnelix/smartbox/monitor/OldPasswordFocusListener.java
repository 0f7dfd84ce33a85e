/*
 * Paints oldPwdLayout with the "input_selected" skin while oldControlPwdEdit holds focus, and with
 * "input_default" otherwise. The view and flag passed in are ignored; the edit field is asked
 * directly.
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class OldPasswordFocusListener implements View.OnFocusChangeListener {

    final BoxMonitoring monitoring;

    OldPasswordFocusListener(BoxMonitoring monitoring) {
        this.monitoring = monitoring;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (!monitoring.oldControlPwdEdit.hasFocus()) {
            monitoring.skinUtil.setBackgroundSkin(
                    monitoring.oldPwdLayout,
                    "input_default");
        } else {
            monitoring.skinUtil.setBackgroundSkin(
                    monitoring.oldPwdLayout,
                    "input_selected");

        }
    }

}
