/*
 * Changes a box's control password; the box number arrives as the "BOXNUM" extra. The new password
 * must be exactly six characters that ToastUtil.isNumeric accepts. A valid entry shows a waiting
 * bar, starts ControlPwdUpdateThread with the new password and hides the keyboard. When
 * HideService.networkType is 3, the request is refused with the shcs message before the input is
 * read. handler52 is created at the end of onCreate with a ChangeControlPwdHandler bound to this
 * activity.
 */
package com.galnelix.smartbox.monitor;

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

public class ReviseControlPwdActivity extends HissFatherActivity {

	private ImageView title_back;
	private Button changecontrolpwd_submit;
	private ImageView new_controlpwd_showPWD;
	private EditText new_controlpwd_num_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revise_box_ctrl_psw);
		skinChangeUtil = new SkinChangeUtil(this);

		title_back = (ImageView) findViewById(R.id.title_back);
		new_controlpwd_showPWD = (ImageView) findViewById(R.id.new_controlpwd_showPWD);
		changecontrolpwd_submit = (Button) findViewById(R.id.changecontrolpwd_submit);
		new_controlpwd_num_et = (EditText) findViewById(R.id.new_controlpwd_num_et);
		title_back.setOnClickListener(this);
		new_controlpwd_showPWD.setOnClickListener(this);
		changecontrolpwd_submit.setOnClickListener(this);

		boxNumber = getIntent().getStringExtra("BOXNUM");

		handler52 = new ChangeControlPwdHandler(ReviseControlPwdActivity.this);
	}

	private SkinChangeUtil skinChangeUtil;
	/** 记录(忘记)密码框是否是明文 */
	private boolean isViewPassword = false;
	String boxNumber;

	@Override
	public void onClick(View v) {
		// The parent class's click handling runs first, then the cases below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.new_controlpwd_showPWD:
			if (isViewPassword == false) {
				isViewPassword = true;
				skinChangeUtil.setImageViewDrawable(new_controlpwd_showPWD,
						"word_display_gray");
				// The toggle switches the input type between the visible-password and password
				// variations of text input, rather than changing a transformation method; the eye
				// icon follows isViewPassword.
				new_controlpwd_num_et
						.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				isViewPassword = false;
				skinChangeUtil.setImageViewDrawable(new_controlpwd_showPWD,
						"word_hide_gray");
				new_controlpwd_num_et.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			ToastUtil.moveCursorToEnd(new_controlpwd_num_et);
			break;
		case R.id.changecontrolpwd_submit:
			if (HideService.networkType == 3) {
				ToastUtil.showToast(this, R.string.shcs);
			} else {
				String rePassword = new_controlpwd_num_et.getText().toString();
				if (rePassword.isEmpty()) {
					ToastUtil.showToast(ReviseControlPwdActivity.this,
							R.string.input_new_control);
				} else if (rePassword.length() != 6
						|| !ToastUtil.isNumeric(rePassword)) {
					ToastUtil.showToast(ReviseControlPwdActivity.this,
							R.string.pwd_limit_num);
				} else {
					 waitBar = new MyWaitbar(ReviseControlPwdActivity.this,
					 60);
					 // 请求服务器修改控制密码
					 new
					 ControlPwdUpdateThread(ReviseControlPwdActivity.this,rePassword).start();
					ToastUtil.hideKeyboard(ReviseControlPwdActivity.this);
				}
			}
			break;
		}

	}

	MyWaitbar waitBar;
	Handler handler52;
}
