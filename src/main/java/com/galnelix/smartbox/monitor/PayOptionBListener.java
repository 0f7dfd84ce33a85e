/*
 * When the box this listener watches becomes checked, it unchecks aliPayCheck. The resulting
 * unchecked callback on the other box does nothing, so the two listeners don't loop.
 */
package com.galnelix.smartbox.monitor;

import android.widget.CompoundButton;

class PayOptionBListener implements CompoundButton.OnCheckedChangeListener {
    final SubmitOrderActivity activity;

    PayOptionBListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean checkedId) {
        if (checkedId) {
            activity.aliPayCheck.setChecked(false);
        }
    }
}
