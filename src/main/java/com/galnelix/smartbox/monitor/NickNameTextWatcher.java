/*
 * Watches the nickname field. Before each edit it turns the save view's text white. On each change
 * it strips what ToastUtil.filterInvalidChars rejects, writes the result back and shows a warning
 * toast.
 */
package com.galnelix.smartbox.monitor;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.galnelix.smartbox.util.ToastUtil;

class NickNameTextWatcher implements TextWatcher {
    private final ChangeNickNameActivity activity;

    NickNameTextWatcher(ChangeNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        String editable = activity.nickNameEt.getText().toString();
        String str = ToastUtil.filterInvalidChars(editable.toString());
        // setText fires this watcher again, and the rewrite repeats only while the text still
        // differs from its filtered form. The cursor is then placed at the end, so after one
        // character is removed from six it sits at 5.
        if (!editable.equals(str)) {
            activity.nickNameEt.setText(str);
            // 设置新的光标所在位置
            activity.nickNameEt.setSelection(str.length());
            ToastUtil.showToast(activity, R.string.not_char);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        activity.saveView.setTextColor(Color.WHITE);
    }

    @Override
    public void afterTextChanged(Editable s) {


    }
}
