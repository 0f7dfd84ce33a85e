/*
 * First registration step: the user enters a phone number or email and requests a verification
 * code. Skin colors are applied through SkinChangeUtil, and focus changes swap the input
 * background. If a countdown is still running for the same account, the request is skipped and
 * RegisterSetPwdActivity opens with that account. Otherwise a wait bar is shown and a
 * RequestCodeThread starts, with results handled by RegisterVerificationHandler.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

public class RegisterGetVerificationActivity extends HissFatherActivity implements
		OnClickListener, OnFocusChangeListener {

	private RelativeLayout inputLayout;

	private EditText accountInput;
	private Button getCodeButton;
	private ImageView backButton;

	private SkinChangeUtil skinChanger10;

	String account;
	MyWaitbar waitBar;

	JSONObject responseJson;
	Handler resultHandler = new RegisterVerificationHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		HideService.getInstance().addActivity(this);

		skinChanger10 = new SkinChangeUtil(this);

		initViews();

	}

	private void initViews() {

		inputLayout = (RelativeLayout) findViewById(R.id.register_getverification1_rlt);
		accountInput = (EditText) findViewById(R.id.register_getverification);
		getCodeButton = (Button) findViewById(R.id.register_getverification_btn);
		backButton = (ImageView) findViewById(R.id.register_getverification_back);
		RelativeLayout headBarLayout = (RelativeLayout) findViewById(R.id.register_getverification_hd);
		RelativeLayout fatherLayout = (RelativeLayout) findViewById(R.id.register_getverification_title);

		// Each view is styled through a named skin resource key.
		skinChanger10.setViewBackground(headBarLayout,"background_content");
		skinChanger10.setViewColor(fatherLayout,"main_color");
		skinChanger10.setViewBackground(inputLayout, "input_default");
		skinChanger10.setViewBackground(getCodeButton, "button_selector_blue");
		skinChanger10.setTextViewColor(getCodeButton, "text_white");
		skinChanger10.setTextViewColor(accountInput, "edittext_deep");

		getCodeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		accountInput.setOnFocusChangeListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.register_getverification_back:
			finish();
			break;
		case R.id.register_getverification_btn:
			// Exceptions from the request path are printed, so a failed request does not end the
			// activity.
			try {
				ToastUtil.hideSoftInput(RegisterGetVerificationActivity.this);
				requestVerificationCode();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}

	// 获取焦点改变事件
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.register_getverification:
			// The field's own hasFocus() is checked rather than the hasFocus parameter; they agree
			// here because only accountInput has this listener.
			if (!accountInput.hasFocus()) {
				skinChanger10.setViewBackground(inputLayout, "input_default");
			} else {
				skinChanger10.setViewBackground(inputLayout, "input_selected");
			}
			break;

		}

	}

	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}

	/**
	 * 获取验证码
	 */
	private void requestVerificationCode() {

		if (HideService.networkType == 3) {
			ToastUtil.showToast(this, R.string.network_disconnected);
			return;
		}
		account = accountInput.getText().toString();
		if (account.isEmpty()) {
			ToastUtil.showToast(this, R.string.new_user_name);
			return;
		} else { // 注册
			if (ToastUtil.isEmail(account)) {
				// An email gets a 300000 ms countdown and anything else gets 59000 ms, set before
				// the format check.
				HideService.countdownMillis = 300000;
			} else {
				HideService.countdownMillis = 59000;
			}

			if (!ToastUtil.isPhoneNumber(account)
					&& !ToastUtil.isEmail(account)) {
				// Invalid digit-only input gets the phone hint; any other invalid input gets the
				// email hint.
				if (ToastUtil.isDigits(account)) {
					ToastUtil.showToast(this, R.string.input_right_phone);
				} else {
					ToastUtil.showToast(this, R.string.input_right_email);
				}
			} else { // 使用同一账号重复注册

				// While countdownState is not "完成" and the same account asks again, no new code is
				// requested. The account is passed on as "phoneORemail".
				if (!HideService.countdownState.equals("完成")
						&& account.equals(HideService.countdownAccount)) {
					Intent intent = new Intent(this, RegisterSetPwdActivity.class);
					intent.putExtra("phoneORemail", account);
					startActivity(intent);
				} else {
					// The wait bar is created with 60 before the request thread starts.
					waitBar = new MyWaitbar(this, 60);
					new RequestCodeThread(this).start();
				}

			}
		}
	}

}
