/*
 * Screen for setting a lock's control password from a single new-password field. Submit checks
 * network state and that the input is six digits, then shows a MyWaitbar and starts PwdResetThread
 * with this activity. handler8 is a ResetPwdHandler built with this activity. A toggle switches
 * the field between plain and hidden text.
 */
package com.galnelix.smartbox.lock;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.HissFatherActivity;
import com.galnelix.smartbox.monitor.R;

/**
 * 验证通过后重新设置门锁控制密码
 */
public class LockResetControlPwd extends HissFatherActivity
{
    /**
     * Package-private. PwdResetThread is given only this activity, not the password, and this
     * field is set just before that thread starts.
     */
    String pwdText;
    /**
     * Built in the field initializer, so it exists before onCreate runs.
     */
    Handler handler8 = new ResetPwdHandler(this);
    MyWaitbar waitBar;
    private EditText newPwdEdit;
    private ImageView showPwdImg;
    private SkinChangeUtil skinUtil;
    /** 密码框是否是明文 */
    private boolean isViewPassword = false;

    @Override
    protected void onCreate(Bundle b)
    {
        super.onCreate(b);
        HideService.getInstance().addActivity(LockResetControlPwd.this);
        setContentView(R.layout.activity_lock_reset_controlpwd);
        skinUtil = new SkinChangeUtil(this);

        newPwdEdit = (EditText) findViewById(R.id.new_controlpwd_num_et);
        showPwdImg = (ImageView) findViewById(R.id.new_controlpwd_showPWD);
        Button submit = (Button) findViewById(R.id.changecontrolpwd_submit);
        ImageView back = (ImageView) findViewById(R.id.title_back);
        showPwdImg.setOnClickListener(this);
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
                // Starting from false, the first tap shows the password in plain text and the
                // second tap hides it again.
                isViewPassword = !isViewPassword;
                if (isViewPassword)
                {
                    skinUtil.setImageViewDrawable(showPwdImg, "word_display_gray");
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
            case R.id.changecontrolpwd_submit:
                // When HideService.networkType is 3, submit stops here with a toast, and pwdText
                // keeps its earlier value.
                if (HideService.networkType == 3)
                {
                    ToastUtil.showToast(this, R.string.shcs);
                    break;
                }
                // Stored before validation, so an empty or invalid entry also overwrites pwdText.
                pwdText = newPwdEdit.getText().toString();
                if (pwdText.isEmpty())
                {
                    ToastUtil.showToast(this, R.string.input_new_control);
                }
                else if (pwdText.length() != 6 || !ToastUtil.isDigits(pwdText))
                {
                    // For example, "1234567" (seven characters) or "12a456" fails here. Only
                    // exactly six digits reach the else branch.
                    ToastUtil.showToast(this, R.string.pwd_limit_num);
                }
                else
                {
                    // A new wait bar is shown before the thread starts, replacing the field on
                    // every valid submit.
                    waitBar = new MyWaitbar(this, 60);
                    new PwdResetThread(this).start();
                    ToastUtil.hideKeyboard(this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        HideService.getInstance().removeActivity(LockResetControlPwd.this);
    }
}
