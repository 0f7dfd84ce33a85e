/*
 * Second registration screen: shows the phone number or email from the launching Intent, takes a
 * verification code and a login password, and on success opens RegisterSetUserPhotoActivity with
 * the account and password. It shares a resend countdown with HideService through static fields.
 * onCreate restarts that countdown only when HideService.countdownState equals "完成" or the account
 * differs, then registers CountdownReceiver2 for HideService's tick action. The expected code
 * starts as the "verification_code" extra and is cleared each time the count_down button starts
 * SendVerifyCodeThread. The typed code is compared with it only after the password rules pass.
 */
package com.galnelix.smartbox.monitor;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

public class RegisterSetPwdActivity extends HissFatherActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	/** 邮箱/电话 **/
	private TextView phoneORemail_tv;
	private RelativeLayout getVerificationRlt, setPwdRlt;
	private EditText verificationNUM_et, loginPWD_et;
	private Button register_next;
	Button countDownButton;
	private ImageView register_setPwd_back, register_setPWD_showPWD;

	String phoneORemail, verification_code;

	/** 记录(忘记)密码框是否是明文 */
	private boolean isViewPassword = false;
	public Handler handler50 = new ResendCodeHandler(
			RegisterSetPwdActivity.this);
	/** 获取验证码倒计时显示在这个按钮上 **/
	BroadcastReceiver receiver = new CountdownReceiver2(
			RegisterSetPwdActivity.this);
	private SkinChangeUtil skinChangeUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_set_pwd);
		HideService.getInstance().addActivity(this);
		skinChangeUtil = new SkinChangeUtil(this);
		phoneORemail = getIntent().getStringExtra("phoneORemail");
		verification_code = getIntent().getStringExtra("verification_code");
		// A countdown still running for the same account is left alone, so leaving and reopening
		// this screen keeps the resend timer going. Otherwise any old timer is cancelled and a
		// broadcast with action "开始" is sent.
		if (HideService.countdownState.equals("完成")
				|| !HideService.countdownAccount.equals(phoneORemail)) {
			if (HideService.countDownTimer != null) {
				HideService.countDownTimer.cancel();
			}
			sendBroadcast(new Intent("开始"));
		}

		// Recorded after the check above, so the next visit with the same account sees a match.
		HideService.countdownAccount = phoneORemail;
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(HideService.countdownTickAction);
		// Registered for the lifetime of the activity; onDestroy unregisters this same receiver.
		registerReceiver(receiver, intentfilter); // 注册到receiver中

		bindViews();
	}

	private void bindViews() {
		phoneORemail_tv = (TextView) findViewById(R.id.phoneORemail_tv);
		phoneORemail_tv.setText(phoneORemail);
		getVerificationRlt = (RelativeLayout) findViewById(R.id.register_getverification_rlt);
		setPwdRlt = (RelativeLayout) findViewById(R.id.register_setPWD_rlt);
		verificationNUM_et = (EditText) findViewById(R.id.register_verificationNUM_et);
		loginPWD_et = (EditText) findViewById(R.id.register_loginPWD_et);
		register_next = (Button) findViewById(R.id.register_next);
		register_setPwd_back = (ImageView) findViewById(R.id.register_setPwd_back);
		countDownButton = (Button) findViewById(R.id.count_down);
		// Starts from HideService's current countdown text, so the button matches a countdown
		// already under way before the next tick arrives.
		countDownButton.setText(HideService.countdownText);
		register_setPWD_showPWD = (ImageView) findViewById(R.id.register_setPWD_showPWD);
		// 换肤
		RelativeLayout register_setPwd_rl = (RelativeLayout) findViewById(R.id.register_setPwd_rl);
		RelativeLayout register_setPwd_title = (RelativeLayout) findViewById(R.id.register_setPwd_title);
		TextView phoneORemail_hint_tv = (TextView) findViewById(R.id.phoneORemail_hint_tv);
		TextView verification_num_tv = (TextView) findViewById(R.id.verification_num);
		TextView register_loginPWD_tv = (TextView) findViewById(R.id.register_loginPWD_tv);
		TextView hint_PWD_type = (TextView) findViewById(R.id.hint_PWD_type);

		skinChangeUtil.setViewColor(register_setPwd_title, "main_color");
		skinChangeUtil.setViewBackground(register_setPwd_rl,
				"background_content");
		skinChangeUtil.setViewBackground(getVerificationRlt, "input_default");
		skinChangeUtil.setViewBackground(setPwdRlt, "input_default");

		skinChangeUtil.setViewBackground(countDownButton,
				"getverification_again");
		skinChangeUtil.setViewBackground(register_next,
				"button_selector_blue");

		skinChangeUtil.setTextViewColor(register_next, "text_white");
		skinChangeUtil.setTextViewColor(verificationNUM_et, "text_deep");
		skinChangeUtil.setTextViewColor(loginPWD_et, "edittext_deep");
		skinChangeUtil.setTextViewColor(countDownButton, "main_color");
		skinChangeUtil.setTextViewColor(phoneORemail_hint_tv, "text_light");
		skinChangeUtil.setTextViewColor(phoneORemail_tv, "text_light");
		skinChangeUtil
				.setTextViewColor(verification_num_tv, "edittext_light");
		skinChangeUtil.setTextViewColor(register_loginPWD_tv, "edittext_light");
		skinChangeUtil.setTextViewColor(verificationNUM_et, "edittext_deep");
		skinChangeUtil.setTextViewColor(hint_PWD_type, "text_light");
		skinChangeUtil.setImageViewDrawable(register_setPWD_showPWD,
				"word_hide_gray");

		register_setPWD_showPWD.setOnClickListener(RegisterSetPwdActivity.this);
		countDownButton.setOnClickListener(RegisterSetPwdActivity.this);
		register_next.setOnClickListener(RegisterSetPwdActivity.this);
		register_setPwd_back.setOnClickListener(RegisterSetPwdActivity.this);
		loginPWD_et.setOnFocusChangeListener(RegisterSetPwdActivity.this);
		verificationNUM_et.setOnFocusChangeListener(RegisterSetPwdActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registerReceiver and addActivity calls made in onCreate.
		unregisterReceiver(receiver);
		HideService.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		// Any exception thrown while handling a click is printed and swallowed, so a failing
		// handler leaves the screen open.
		try {
			switch (v.getId()) {
			case R.id.count_down:
				// Cleared before requesting a new code so the previously sent code stops matching.
				// While it is null, input_verification.equals(null) is false and
				// submitRegistration reports a verification error.
				verification_code = null;
				new SendVerifyCodeThread(this).start();
				break;
			case R.id.register_setPWD_showPWD:
				if (isViewPassword == false) {
					isViewPassword = true;
					skinChangeUtil.setImageViewDrawable(register_setPWD_showPWD,
							"word_display_gray");
					// HideReturnsTransformationMethod shows the text as typed and
					// PasswordTransformationMethod masks it; the eye icon is swapped to match
					// isViewPassword.
					loginPWD_et
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					isViewPassword = false;
					skinChangeUtil.setImageViewDrawable(register_setPWD_showPWD,
							"word_hide_gray");
					loginPWD_et
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}
				// Puts the cursor back at the end of the text after the transformation change.
				ToastUtil.moveCursorToEnd(loginPWD_et);
				break;
			case R.id.register_next:
				submitRegistration();
				break;
			case R.id.register_setPwd_back:
				finish();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 校验验证码和密码，通过后进入设置头像页面
	 */
	private void submitRegistration() {
		String input_verification = verificationNUM_et.getText().toString();
		String input_pwd = loginPWD_et.getText().toString();
		// Checks run in a fixed order and only the first failure is shown: empty code, empty
		// password, password rules, then code match. A password of 5 or 21 characters is rejected
		// with pwd_limit even when the code is right, because the length test comes before the
		// comparison.
		if (input_verification.isEmpty()) {
			ToastUtil.showToast(RegisterSetPwdActivity.this,
					R.string.input_code);
		} else if (input_pwd.isEmpty()) {
			ToastUtil.showToast(RegisterSetPwdActivity.this,
					R.string.input_password);
		} else if (input_pwd.length() > 20 || input_pwd.length() < 6
				|| !ToastUtil.isValidPassword(input_pwd)) {
			ToastUtil.showToast(RegisterSetPwdActivity.this,
					R.string.pwd_limit);
		} else if (input_verification.equals(verification_code)) {
			Intent intent = new Intent(RegisterSetPwdActivity.this,
					RegisterSetUserPhotoActivity.class);
			// The key spelling "phoneOrmail" differs from the "phoneORemail" key this screen
			// reads. RegisterSetUserPhotoActivity reads "phoneOrmail", so the two must stay in
			// step.
			intent.putExtra("phoneOrmail", phoneORemail);
			intent.putExtra("login_pwd", input_pwd);
			startActivity(intent);
		} else {
			ToastUtil.showToast(RegisterSetPwdActivity.this,
					R.string.verification_error);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.register_verificationNUM_et:
			// The layout around the code field gets input_selected while the field has focus and
			// input_default otherwise, the same default that bindViews sets.
			if (verificationNUM_et.hasFocus()) {
				skinChangeUtil.setViewBackground(getVerificationRlt,
						"input_selected");
			} else {
				skinChangeUtil.setViewBackground(getVerificationRlt,
						"input_default");
			}
			break;
		case R.id.register_loginPWD_et:
			if (loginPWD_et.hasFocus()) {
				skinChangeUtil.setViewBackground(setPwdRlt, "input_selected");
			} else {
				skinChangeUtil.setViewBackground(setPwdRlt, "input_default");

			}
			break;
		}
	}

	String placeholderText;
}
