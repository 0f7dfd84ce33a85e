/*
 * Opens the confirmation dialog for adding a looked-up user to the box. Its message is
 * add_user_hint1, then the user's name, then add_user_hint2, and its input hint is control_pwd.
 * The user id travels on to AddUserDialogListener, which reads the typed control password.
 */
package com.galnelix.smartbox.lock;

import android.view.View;

import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.monitor.R;

class AddUserClickListener implements View.OnClickListener {

    final UserManageHandler handler;

    /**
     * Id of the user to add, passed unchanged to AddUserDialogListener; the name is only used
     * inside the dialog text.
     */
    private final String userId;

    private final String userName;

    AddUserClickListener(UserManageHandler handler, String userName, String userId) {

        this.handler = handler;

        this.userName = userName;

        this.userId = userId;
    }

    @Override
    public void onClick(View arg0) {

        new MyDialog(handler.activity, "YES",
                R.style.MyDialog, handler.activity.getResources().getString(
                R.string.add_user), new StringBuilder(handler.activity
                .getResources().getString(R.string.add_user_hint1)).append(
                userName).append(
                handler.activity.getResources().getString(
                        R.string.add_user_hint2)).toString(), handler.activity
                .getResources().getString(R.string.cancel), handler.activity
                .getResources().getString(R.string.confirm),
                handler.activity.getResources().getString(
                        R.string.control_pwd),
                new AddUserDialogListener(this, userId)).show();

    }

}
