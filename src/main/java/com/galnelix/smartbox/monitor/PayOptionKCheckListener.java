/*
 * Keeps the payment checkboxes exclusive: checking the box this listens to clears alipayCheckBox.
 */
package com.galnelix.smartbox.monitor;

import android.widget.CompoundButton;

class PayOptionKCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ConfirmPayActivity activity;

    PayOptionKCheckListener(ConfirmPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking changes nothing, so both boxes can end up unchecked.
        if (isChecked) {
            this.activity.alipayCheckBox.setChecked(false);
        }
    }
}
