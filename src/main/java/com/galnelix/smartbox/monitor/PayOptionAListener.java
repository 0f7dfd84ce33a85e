/*
 * When the box this listener watches becomes checked, it unchecks wechatPayCheck. Unchecking does
 * nothing, so both boxes can end up unchecked.
 */
package com.galnelix.smartbox.monitor;

import android.widget.CompoundButton;

class PayOptionAListener implements CompoundButton.OnCheckedChangeListener {
    final SubmitOrderActivity activity;

    PayOptionAListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean checkedId) {
        if (checkedId) {
            activity.wechatPayCheck.setChecked(false);
        }
    }
}
