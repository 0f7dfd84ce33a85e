/*
 * Toggles whether the new control password is shown as plain text. It keeps
 * monitoring.isControlPwdShown, the eye icon's skin and the field's input type in step.
 */
package com.galnelix.smartbox.monitor;

import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

import com.galnelix.smartbox.util.ToastUtil;

class PasswordVisibilityListener implements View.OnClickListener {

    final BoxMonitoring monitoring;

    PasswordVisibilityListener(BoxMonitoring monitoring, ImageView eye) {
        this.monitoring = monitoring;
        this.eye = eye;
    }

    private final ImageView eye;

    @Override
    public void onClick(View v) {
        // Showing switches the field to a visible-password text type with the "word_display_gray"
        // icon. Hiding returns it to a masked password type with "word_hide_gray". The
        // old-password field is never touched.
        if (monitoring.isControlPwdShown == false) {
            monitoring.isControlPwdShown = true;
            monitoring.skinUtil.setImageSkin(eye,
                    "word_display_gray");
            monitoring.newControlPwdEdit
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            monitoring.isControlPwdShown = false;
            monitoring.skinUtil.setImageSkin(eye,
                    "word_hide_gray");
            monitoring.newControlPwdEdit
                    .setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
         ToastUtil.hideKeyboard(monitoring.newControlPwdEdit);
    }
}
