/*
 * Registration screen where the user enters a phone number or email, requests a verification code,
 * then enters the code and a password. requestVerificationCode records accountName, sets the
 * HideService countdown length, and starts a RegisterPhoneThread. submitRegistration checks the
 * inputs, compares the code with verificationCode, and sends the MD5-hashed password through
 * ServerApi. Results go to RegisterPhoneHandler. The package-visible fields are shared state that
 * the thread, handler and CountdownReceiver, each built with this activity, can reach in the same
 * package.
 */
package com.galnelix.smartbox.monitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.NetworkUtil;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.TimeTokenUtil;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONObject;

public class RegisterByPhoneActivity extends Activity implements OnClickListener {

	public static String TAG = RegisterByPhoneActivity.class.getSimpleName();

	private TextView accountText;
	private EditText verificationCodeInput;
	private EditText passwordInput;
	private Button nextButton;
	private ImageView showPasswordButton;
	private ImageView backButton;
	private boolean passwordVisible = false; // 默认不显示密码
	private String password;

	String verificationCode; // 验证码
	String inputAccount;
	MyWaitbar waitBar;
	JSONObject responseJson;
	String tempValue;
	String accountName; // 手机号或邮箱
	/**
	 * The handler receives both login and registration results.
	 */
	Handler resultHandler = new RegisterPhoneHandler(this);
	SharedPreferences preferences;
	private SkinChangeUtil skinChanger;
	BroadcastReceiver resultReceiver = new CountdownReceiver(this);
	Button countDownButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_by_phone);

		// The activity is added to HideService's list here and removed in onDestroy.
		HideService.getInstance().addActivity(this);
		preferences = getSharedPreferences("sharedpreferences",
				Context.MODE_PRIVATE);
		skinChanger = new SkinChangeUtil(this);
		initViews();
	}

	private void initViews() {

		accountText = (TextView) findViewById(R.id.register_getverification);
		countDownButton = (Button) findViewById(R.id.count_down);
		verificationCodeInput = (EditText) findViewById(R.id.register_verificationNUM_et);
		nextButton = (Button) findViewById(R.id.register_next);
		passwordInput = (EditText) findViewById(R.id.register_loginPWD_et);
		showPasswordButton = (ImageView) findViewById(R.id.register_setPWD_showPWD);
		backButton = (ImageView) findViewById(R.id.register_getverification_back);

		nextButton.setOnClickListener(this);
		showPasswordButton.setOnClickListener(this);
		countDownButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.register_getverification_back:
				finish();
				break;
			case R.id.count_down:
				ToastUtil.hideSoftInput(this);
				requestVerificationCode();
				break;
			case R.id.register_setPWD_showPWD:
				// Both the transformation method and the input type are switched, along with the
				// eye icon, so the text shows or hides in step with passwordVisible.
				if (!passwordVisible) {
					passwordVisible = true;
					skinChanger.setImage(showPasswordButton, "word_display_gray");
					passwordInput
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					passwordVisible = false;
					skinChanger.setImage(showPasswordButton, "word_hide_gray");

					passwordInput
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				ToastUtil.moveCursorToEnd(passwordInput);
				break;
			case R.id.register_next:
				submitRegistration();
				break;
		}

	}

	/**
	 * 注册账号
	 */
	final void registerAccount() {
		// Logs in with the account text and the hashed password. The checks run in this order:
		// network first, then an empty account, then an empty password. Any exception shows the
		// network-error toast.
		try {
			ToastUtil.hideSoftInput(this);

			inputAccount = accountText.getText().toString(); // 账号
			password = passwordInput.getText().toString();
			NetworkUtil.refreshNetworkState(this);
			if (HideService.networkType == 3) {// 无网络情况
				ToastUtil.showToast(this, R.string.shcs);
				return;
			}
			if (inputAccount.isEmpty()) {
				ToastUtil.showToast(this, R.string.input_name);
				return;
			}
			if (password.isEmpty()) {
				ToastUtil.showToast(this, R.string.input_password);
				return;
			}
			// Only the MD5 hex of the password is sent.
			String psd = TimeTokenUtil.md5Hex(password);
			NetworkUtil.postAsync(this, inputAccount, psd, resultHandler);

		} catch (Exception e) {

			ToastUtil.showToast(this, R.string.wldk);
			e.printStackTrace();
		}
	}

	private void submitRegistration() {
		String code = verificationCodeInput.getText().toString();// 验证码
		String newPassword = passwordInput.getText().toString();// 密码
		String username = accountText.getText().toString();// 获取用户名
		if (username.isEmpty()) {
			ToastUtil.showToast(this, R.string.input_phone_number_or_email);
		} else if (code.isEmpty()) {
			ToastUtil.showToast(this, R.string.input_code);
		} else if (newPassword.isEmpty()) {
			ToastUtil.showToast(this, R.string.input_password);
		} else if (newPassword.length() > 20 || newPassword.length() < 6) {
			ToastUtil.showToast(this, R.string.pwd_limit);
		} else if (!ToastUtil.isValidPassword(newPassword)) {
			ToastUtil.showToast(this, R.string.pwd_limit);
		} else {
			// A null verificationCode never equals the typed code, so registering without a code
			// on record shows the error toast.
			if (code.equals(verificationCode)) {
				// The route follows accountName, saved when the code was requested, not the text
				// checked above.
				if (ToastUtil.isPhoneNumber(accountName)) {// 手机号注册
					ServerApi.registerPhone(accountName,
							TimeTokenUtil.md5Hex(newPassword), HideService.clientId,
							accountName, "", resultHandler);
				} else { // 邮箱注册
					ServerApi.registerEmail(accountName,
							TimeTokenUtil.md5Hex(newPassword), HideService.clientId,
							accountName, "", resultHandler);
				}
			} else {
				ToastUtil.showToast(RegisterByPhoneActivity.this, R.string.verification_error);
			}
		}
	}

	/**
	 * 获取验证码
	 */
	private void requestVerificationCode() {

		if (HideService.networkType == 3) {
			ToastUtil.showToast(this, R.string.network_disconnected);
			return;
		}
		accountName = accountText.getText().toString();
		if (accountName.isEmpty()) {
			ToastUtil.showToast(this, R.string.new_user_name);
			return;
		} else {
			// An email gets a 300000 ms countdown and anything else gets 59000 ms. This is set
			// before the format check, so invalid input still changes countdownMillis.
			if (ToastUtil.isEmail(accountName)) {
				HideService.countdownMillis = 300000;
			} else {
				HideService.countdownMillis = 59000;
			}

			if (!ToastUtil.isPhoneNumber(accountName)
					&& !ToastUtil.isEmail(accountName)) {
				ToastUtil.showToast(this, R.string.input_phone_number_or_email);
			} else {
				// The wait bar is created with 0 before the request thread starts.
				waitBar = new MyWaitbar(this, 0);
				new RegisterPhoneThread(this).start();
			}
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}

}
