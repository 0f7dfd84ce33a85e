/*
 * Runs the login screen. onCreate wires the views, a static LoginResultHandler and the Facebook
 * callback and profile tracker. login() captures the typed name and password, checks the network
 * and the input, disables both login buttons and starts LoginRunnable on a new thread.
 * requestAccessToken sends the name and the password's MD5 hex, with the reply going to the shared
 * handler, and enableButtons undoes the disabling. The Facebook button starts LoginManager
 * instead, and its result goes to FacebookLoginCallback.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.CallbackManager;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.NetworkUtil;
import com.galnelix.smartbox.util.TimeTokenUtil;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.Arrays;

/**
 * 登录界面：账号密码登录或 Facebook 登录，并可进入注册、忘记密码和隐私政策页面
 */
public class LoginActivity extends HissFatherActivity {
	/** 登录结果 (99, 105) 和更新ip (167) 的回复都发到这里 */
	static Handler handler;
	/** 本次登录输入的登录名，登录成功后保存到 preferences */
	static String userName;
	SharedPreferences preferences;
	MyWaitbar waitBar;
	EditText nameEdit, passwordEdit;
	View cleanView;
	/** Facebook 登录得到的用户信息 */
	String openId, nickname, avatarUrl, loginType;
	private String password;
	private Button loginButton;
	private View facebookButton;
	private CallbackManager callbackManager;
	private ProfileTracker profileTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		HideService.getInstance().addActivity(this);
		// Each new instance replaces the static handler, so replies go to the most recently
		// created login screen.
		handler = new LoginResultHandler(this);
		preferences = getSharedPreferences("sharedpreferences", MODE_PRIVATE);

		nameEdit = (EditText) findViewById(R.id.login_name_et);
		passwordEdit = (EditText) findViewById(R.id.login_pwd_et);
		cleanView = findViewById(R.id.login_clean);
		loginButton = (Button) findViewById(R.id.login_btn);
		facebookButton = findViewById(R.id.login_facebook);
		nameEdit.addTextChangedListener(new LoginTextWatcher(this));
		cleanView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		facebookButton.setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.login_register_phone).setOnClickListener(this);
		findViewById(R.id.login_forget_pwd).setOnClickListener(this);
		findViewById(R.id.login_privacy).setOnClickListener(this);

		// Facebook 登录成功后由 FacebookProfileTracker 拿到用户信息再登录服务器
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
		profileTracker = new FacebookProfileTracker(this);

		// 账号已在别处登录或已注销
		if (HideService.isLoggedOff) {
			// Shown on every creation while HideService.isLoggedOff is set; this screen's
			// CloseDialogCallback is passed as the dialog's callback.
			new MyDialog(this, R.style.MyDialog, getString(R.string.Logoff_notification), "",
					getString(R.string.confirm), new CloseDialogCallback(this)).show();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.login_clean:
			nameEdit.setText("");
			break;
		case R.id.login_btn:
			login();
			break;
		case R.id.login_facebook:
			LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
			break;
		case R.id.login_register:
			startActivity(new Intent(this, RegisterGetVerificationActivity.class));
			break;
		case R.id.login_register_phone:
			startActivity(new Intent(this, RegisterByPhoneActivity.class));
			break;
		case R.id.login_forget_pwd:
			// Set before startActivity so the flag is already in place when
			// ForgetPassWordActivity1 starts.
			HideService.passwordFlow = "forget_pwd";
			startActivity(new Intent(this, ForgetPassWordActivity1.class));
			break;
		case R.id.login_privacy:
			startActivity(new Intent(this, PrivacyPolicyActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 账号密码登录
	 */
	private void login() {
		// Order matters: network, then empty name, then empty password; each failed check shows a
		// toast and returns with the buttons still enabled and no request sent.
		ToastUtil.hideSoftInput(this);
		userName = nameEdit.getText().toString();
		password = passwordEdit.getText().toString();
		NetworkUtil.refreshNetworkState(this);
		if (HideService.networkType == 3) {// 无网络情况
			ToastUtil.showToast(this, R.string.shcs);
			return;
		}
		if (userName.isEmpty()) {
			ToastUtil.showToast(this, R.string.input_name);
			return;
		}
		if (password.isEmpty()) {
			ToastUtil.showToast(this, R.string.input_password);
			return;
		}
		waitBar = new MyWaitbar(this, 60);
		// Both buttons are disabled so another tap cannot start a second password or Facebook
		// login while this one runs; enableButtons turns them back on.
		loginButton.setEnabled(false);
		facebookButton.setEnabled(false);
		new Thread(new LoginRunnable(this)).start();
	}

	/** 按登录名和md5加密的密码登录，结果发到 handler */
	void requestAccessToken() {
		// Uses the userName and password captured by login(), so it only makes sense after login()
		// has run; only the MD5 hex of the password is sent.
		NetworkUtil.postAsync(this, userName, TimeTokenUtil.md5Hex(password), handler);
	}

	void enableButtons() {
		loginButton.setEnabled(true);
		facebookButton.setEnabled(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the tracker created in onCreate so it does not keep reporting to a destroyed
		// screen.
		profileTracker.stopTracking();
		// Pairs with addActivity in onCreate.
		HideService.getInstance().removeActivity(this);
	}
}
