/*
 * Callback for the dialog that PickRecordLongClickListener opens over the pick record photo.
 * onSure only cancels the dialog. onCancel saves photoBitmap through DetailedPickRecord.saveBitmap
 * when the image tag is 2, shows tpwk otherwise, and then cancels.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.ToastUtil;

class PickRecordDeleteDialogListener implements MyDialog.InputCallback {
    final PickRecordLongClickListener longClickListener;

    PickRecordDeleteDialogListener(PickRecordLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.cancel();
    }

    @Override
    public void onCancel(Dialog dialog, EditText message) {
        Integer t = (Integer) this.longClickListener.activity.userImage.getTag();
        // A null tag counts as 1. Tag 2 is set when PickRecordImageListener shows a photo, and tag
        // 1 when the error listener shows the fallback image.
        if ((t == null ? 1 : t.intValue()) == 2) {
            DetailedPickRecord.saveBitmap(this.longClickListener.activity, this.longClickListener.activity.photoBitmap);
        } else {
            ToastUtil.show(this.longClickListener.activity, R.string.tpwk);
        }
        dialog.cancel();
    }
}
