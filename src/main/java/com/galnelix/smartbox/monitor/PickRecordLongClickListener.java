/*
 * Long-press listener on the pick record image that opens a MyDialog with the bctp text, cancel
 * and confirm, wired to PickRecordDeleteDialogListener, whenever the image tag is not 0.
 */
package com.galnelix.smartbox.monitor;

import android.util.Log;
import android.view.View;

import com.galnelix.smartbox.util.MyDialog;

class PickRecordLongClickListener implements View.OnLongClickListener {
    final DetailedPickRecord activity;

    PickRecordLongClickListener(DetailedPickRecord activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            // A null tag makes the Integer unboxing throw; the catch logs it and no dialog opens.
            // Tag 1 still opens the dialog, and the save step then shows tpwk.
            if (((Integer) this.activity.userImage.getTag()).intValue() != 0) {
                MyDialog dialog = new MyDialog(this.activity, R.style.MyDialog, this.activity.getResources().getString(R.string.bctp), this.activity.getResources().getString(R.string.cancel), this.activity.getResources().getString(R.string.confirm), new PickRecordDeleteDialogListener(this));
                dialog.show();
            }
        } catch (Exception e) {
            Log.e("DetailedPickRecord------->", "setOnLongClickListener()出错了！");
            e.printStackTrace();
        }
        // Returns true, so the long press is consumed in every case.
        return true;
    }
}
