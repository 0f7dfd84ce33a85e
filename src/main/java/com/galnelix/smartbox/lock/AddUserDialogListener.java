/*
 * Receives the add-user dialog's result. The verifying work sits in onCancel, the callback that is
 * handed the EditText. A non-empty control password starts VerifyControlPasswordThread for the
 * stored user id, shows a wait bar on the activity and dismisses the dialog. An empty one only
 * shows a toast and leaves the dialog open for another try. onSure just dismisses.
 */
package com.galnelix.smartbox.lock;

import android.app.Dialog;
import android.widget.EditText;

import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.R;

class AddUserDialogListener implements MyDialog.InputCallback {

    final AddUserClickListener addUserListener;

    private final String userId;

    AddUserDialogListener(AddUserClickListener addUserListener, String userId) {

        this.addUserListener = addUserListener;

        this.userId = userId;
    }

    @Override
    public void onCancel(Dialog dialog, EditText editText) {

        String editString = editText.getText().toString();

        // 验证控制密码
        if (editString != null && !editString.isEmpty()) {

            // 开启线程，对控制密码进行加密
            new VerifyControlPasswordThread(this, editString, userId).start();

            // 启动进度条加载进度
            addUserListener.handler.activity.waitBar = new MyWaitbar(addUserListener.handler.activity,
                    60);

            dialog.dismiss();

        } else {

            ToastUtil.showToast(addUserListener.handler.activity, R.string.input_control_password);

        }

    }

    @Override
    public void onSure(Dialog dialog) {

        dialog.dismiss();

    }

}
