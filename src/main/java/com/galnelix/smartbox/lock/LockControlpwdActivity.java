/*
 * Screen for changing a lock's control password when the old one is known. onCreate binds the old-
 * and new-password fields, the show/hide icon, the other-way link, submit and back, and sends all
 * clicks to onClick. A valid submit shows a MyWaitbar and starts PwdChangeThread with this
 * activity and both passwords. handler6 is a PwdChangeHandler built with this activity. The screen
 * registers with HideService on create and unregisters on destroy.
 */
package com.galnelix.smartbox.lock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.HissFatherActivity;
import com.galnelix.smartbox.monitor.R;

/**
 * 门锁控制密码修改页面
 */
public class LockControlpwdActivity extends HissFatherActivity
{
    EditText originalPwdEdit;
    EditText newPwdEdit;
    View originalPwdLayout;
    View newPwdLayout;
    SkinChangeUtil skinUtil;
    MyWaitbar waitBar;
    /**
     * Built in the field initializer, so it exists before onCreate runs.
     */
    Handler handler6 = new PwdChangeHandler(this);
    private ImageView showPwdImg;
    /** 新密码框是否是明文 */
    private boolean isViewPassword = false;

    @Override
    protected void onCreate(Bundle b)
    {
        super.onCreate(b);
        // Paired with removeActivity in onDestroy. The two calls must stay together so HideService
        // does not keep a finished screen.
        HideService.getInstance().addActivity(LockControlpwdActivity.this);
        setContentView(R.layout.activity_lock_controlpwd);
        skinUtil = new SkinChangeUtil(this);

        originalPwdEdit = (EditText) findViewById(R.id.original_controlpwd_num_et);
        newPwdEdit = (EditText) findViewById(R.id.new_controlpwd_num_et);
        originalPwdLayout = findViewById(R.id.original_controlpwd_rlt);
        newPwdLayout = findViewById(R.id.change_Newcontrolpwd_rlt);
        showPwdImg = (ImageView) findViewById(R.id.new_controlpwd_showPWD);
        TextView otherWay = (TextView) findViewById(R.id.other_changecontrolPwd);
        Button submit = (Button) findViewById(R.id.changecontrolpwd_submit);
        ImageView back = (ImageView) findViewById(R.id.title_back);

        // Each password field gets its own focus listener built with this activity. Only the
        // new-password field has the show/hide toggle.
        originalPwdEdit.setOnFocusChangeListener(new PwdFirstFocusListener(this));
        newPwdEdit.setOnFocusChangeListener(new PwdSecondFocusListener(this));
        showPwdImg.setOnClickListener(this);
        otherWay.setOnClickListener(this);
        submit.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.title_back:
                finish();
                break;
            case R.id.new_controlpwd_showPWD:
                // Starting from false, the first tap shows the new password in plain text and the
                // second tap hides it again.
                isViewPassword = !isViewPassword;
                if (isViewPassword)
                {
                    skinUtil.setImageViewDrawable(showPwdImg, "word_display_gray");
                    // TYPE_CLASS_TEXT is kept in both branches, so only the visible/hidden
                    // variation changes.
                    newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                else
                {
                    skinUtil.setImageViewDrawable(showPwdImg, "word_hide_gray");
                    newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the caret, so it is put back at the end of the
                // text.
                ToastUtil.moveCursorToEnd(newPwdEdit);
                break;
            case R.id.other_changecontrolPwd://其他方式修改
                startActivity(new Intent(this, LockControlOtherActivity.class));
                break;
            case R.id.changecontrolpwd_submit:
                // When HideService.networkType is 3, submit stops here with a toast before any
                // field is read.
                if (HideService.networkType == 3)
                {
                    ToastUtil.showToast(this, R.string.shcs);
                    break;
                }
                String oldPwd = originalPwdEdit.getText().toString();
                String newPwd = newPwdEdit.getText().toString();
                if (oldPwd.isEmpty())
                {
                    ToastUtil.showToast(this, R.string.input_old_control);
                }
                else if (newPwd.isEmpty())
                {
                    ToastUtil.showToast(this, R.string.input_new_control);
                }
                else if (newPwd.length() != 6 || !ToastUtil.isDigits(newPwd))
                {
                    // Reached when the new password is not exactly six characters or fails
                    // ToastUtil.isDigits, for example "12345" or "12a456". The old password is
                    // only checked for being non-empty.
                    ToastUtil.showToast(this, R.string.pwd_limit_num);
                }
                else
                {
                    // A new wait bar replaces the field on every valid submit, and it is shown
                    // before the thread starts.
                    waitBar = new MyWaitbar(this, 60);
                    new PwdChangeThread(this, oldPwd, newPwd).start();
                    ToastUtil.hideKeyboard(this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        HideService.getInstance().removeActivity(LockControlpwdActivity.this);
    }
}
