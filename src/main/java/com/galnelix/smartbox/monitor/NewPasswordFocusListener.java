/*
 * On focus changes, swaps the new-password layout's background skin between "input_selected" and
 * "input_default".
 */
package com.galnelix.smartbox.monitor;

import android.view.View;

class NewPasswordFocusListener implements View.OnFocusChangeListener {

    final BoxMonitoring monitoring;

    NewPasswordFocusListener(BoxMonitoring monitoring) {
        this.monitoring = monitoring;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Focus is read from newControlPwdEdit itself, not from the hasFocus argument. The skin
        // therefore follows that field whichever view the listener is attached to.
        if (!monitoring.newControlPwdEdit.hasFocus()) {

            monitoring.skinUtil
                    .setBackgroundSkin(
                            monitoring.newPwdLayout,
                            "input_default");
        } else {

            monitoring.skinUtil
                    .setBackgroundSkin(
                            monitoring.newPwdLayout,
                            "input_selected");

        }
    }

}
