/*
 * Screen for setting a login password. bindViews copies the fb_id, fb_name, fb_image and type
 * extras from the launching intent into fields. On submit, the typed password is checked; when it
 * is valid, a wait bar appears and a SetPasswordThread starts on this activity, and results come
 * back through the SetPasswordHandler made in onCreate. Back, through the header image or the
 * hardware key, opens LoginActivity and finishes this screen.
 */
package com.galnelix.smartbox.monitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.CommonUtil;
import com.galnelix.smartbox.util.MyWaitbar;

/**
 * 设置登录密码界面
 *
 */

public class SetPasswordActivity extends Activity implements View.OnClickListener {

	private ImageView backImage, showPasswordImage;
	EditText passwordInput;
	private Button submitButton;
	String password;
	Handler handler;
	SharedPreferences preferences;
	/**
	 * Tracks whether the field currently shows plain text; each tap on the eye image flips it and
	 * the matching input type.
	 */
	private boolean passwordVisible = false;
	MyWaitbar waitBar = null;
    String fbId = "";
    String fbName = "";
    String fbImage = "";
    String loginType ="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_login_pwd);
		HideService.getInstance().addActivity(this);
		bindViews();
		handler = new SetPasswordHandler(SetPasswordActivity.this);
	}

	private void bindViews() {
		preferences = getSharedPreferences("sharedpreferences",
				Context.MODE_PRIVATE);
		backImage = (ImageView) findViewById(R.id.change_loginPwd_back);
		showPasswordImage = (ImageView) findViewById(R.id.new_pwd_showPWD_img);
		passwordInput = (EditText) findViewById(R.id.new_pwd_num_et);
		submitButton = (Button) findViewById(R.id.changeloginpwd_submit);
		backImage.setOnClickListener(this);
		showPasswordImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
        // getStringExtra returns null for a missing extra, so an absent extra replaces the ""
        // default with null.
        Intent intent = getIntent();
        this.fbId = intent.getStringExtra("fb_id");
        this.fbName = intent.getStringExtra("fb_name");
        this.fbImage= intent.getStringExtra("fb_image");
        this.loginType = intent.getStringExtra("type");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_loginPwd_back:
			Intent intent = new Intent();
			intent.setClass(SetPasswordActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.changeloginpwd_submit:
			password = passwordInput.getText().toString();
			if (password.isEmpty() || password == null) {
				CommonUtil.showMessage(SetPasswordActivity.this, R.string.input_new_password);
			} else {
				// Accepts 6 to 20 characters that also pass isValidPassword. For example, "abc12"
				// (5 characters) is rejected, as is any 21-character input.
				if (password.length() > 20 || password.length() < 6
						|| !CommonUtil.isValidPassword(password)) {
					CommonUtil.showMessage(SetPasswordActivity.this, R.string.pwd_limit);
				} else {
					// The wait bar is created before the thread starts, and the keyboard is hidden
					// once the work is under way.
					waitBar = new MyWaitbar(SetPasswordActivity.this, 60);
					new SetPasswordThread(SetPasswordActivity.this).start();
					CommonUtil.hideSoftInput(SetPasswordActivity.this);
				}
			}
			break;
		case R.id.new_pwd_showPWD_img:
			if (!passwordVisible) {
				passwordVisible = true;
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); // 设置为可见的密码
			} else {
				passwordVisible = false;
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			// Changing the input type can move the cursor, so it is put back after the last
			// character.
			CommonUtil.moveCursorToEnd(passwordInput);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			intent.setClass(SetPasswordActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		}

		return false;
	}

}
