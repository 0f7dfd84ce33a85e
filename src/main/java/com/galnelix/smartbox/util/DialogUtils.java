/*
 * Builds a dialog from a shared layout by inserting the caller's view into its content area,
 * wiring the confirm button to the caller's listener and the cancel button to dismiss the dialog.
 * The dialog is returned without being shown, so the caller must call show().
 */
package com.galnelix.smartbox.util;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnelix.smartbox.monitor.R;

public class DialogUtils {

    public static Dialog createCustomDialog(View view, final Context context, boolean isShow, String title,
                                            boolean cancelable, View.OnClickListener buttonListener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_nubber_layout, null);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        LinearLayout content = (LinearLayout) dialogView.findViewById(R.id.view_content);
        // The inserted view is four fifths of the screen width, for example 864 px on a 1080 px
        // display, and fills the parent's height.
        content.addView(view, new LinearLayout.LayoutParams(dm.widthPixels * 4 / 5, ViewGroup.LayoutParams.MATCH_PARENT));
        Button buttonTrue = (Button) dialogView.findViewById(R.id.dialog_ensure_button_sure);
        RelativeLayout buttonCancle = (RelativeLayout) dialogView.findViewById(R.id.dialog_ensure_layout_cancel);
        buttonTrue.setOnClickListener(buttonListener);
        // The dialog must exist before the cancel listener is made, because DismissClickListener
        // holds this instance to dismiss it.
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        Button button_cancle = (Button) dialogView.findViewById(R.id.dialog_ensure_button_cancel);
        button_cancle.setOnClickListener(new DismissClickListener(dialog));
        dialog.setCancelable(cancelable);
        // The whole dialog content gets the same four-fifths width, so the frame matches the
        // inserted view.
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(dm.widthPixels * 4 / 5, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }
}
