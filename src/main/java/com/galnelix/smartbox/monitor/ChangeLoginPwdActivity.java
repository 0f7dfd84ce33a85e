/*
 * Checks a typed old password against the MD5 hex digest kept in shared preferences and validates
 * a new one. When both pass, it shows a wait bar and starts ChangeLoginPwdThread with this
 * activity. Clicks and focus changes from its views all come to this activity, which toggles
 * whether the new password is visible and switches the input box backgrounds through
 * SkinChangeUtil. The activity registers itself with HideService in onCreate and removes itself in
 * onDestroy.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.TimeTokenUtil;
import com.galnelix.smartbox.util.ToastUtil;

public class ChangeLoginPwdActivity extends HissFatherActivity implements View.OnClickListener,View.OnFocusChangeListener{
	private ImageView showPwdIcon,backIcon;
	private Button submitButton;
	private EditText originalPwdEt,newPwdEt;
	private RelativeLayout originalPwdLayout,newPwdLayout;
	private TextView otherChangePwdView;
	/**
	 * Shared preferences named "sharedpreferences", opened in onCreate and read only on submit, to
	 * fetch the stored digest of the current password.
	 */
	SharedPreferences preferences;
	MyWaitbar waitBar = null;
	String newPassword;
	private SkinChangeUtil skinChangeUtil;
	/**
	 * True while the new password is shown as plain text; it starts false to match the hidden icon
	 * that initViews sets.
	 */
	private boolean passwordVisible = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; requesting one afterwards makes
		// the framework throw.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_login_pwd);
		// Created before initViews, because initViews styles every view through this object.
		skinChangeUtil = new SkinChangeUtil(this);
		HideService.getInstance().addActivity(this);
		initViews();
		preferences = getSharedPreferences("sharedpreferences", MODE_PRIVATE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_loginPwd_back://返回
			finish();
			break;
		case R.id.new_pwd_showPWD://是否显示密码
			// Each press flips the flag, the icon and the input type together so the three stay in
			// step: visible-password text when shown, masked password text when hidden.
			if (!passwordVisible) {
				passwordVisible = true;
				skinChangeUtil.setImageViewDrawable(showPwdIcon,"word_display_gray");
				newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT |
						InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
			    passwordVisible = false;
			    skinChangeUtil.setImageViewDrawable(showPwdIcon,"word_hide_gray");
			    newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT |
			               InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			// Runs after either branch, so the caret is handled on every toggle.
			ToastUtil.moveCursorToEnd(newPwdEt);
			break;
		case R.id.changeloginpwd_submit://确定
			// When HideService.networkType is 3, submit shows the shcs message and stops before
			// any validation or request.
			if(HideService.networkType == 3){
				ToastUtil.showToast(ChangeLoginPwdActivity.this, R.string.shcs);
				break;
			}
			// Null when nothing is stored under this key.
			String oldPwd = preferences.getString("MD5加密的密码", null);
			String original = originalPwdEt.getText().toString();
			newPassword = newPwdEt.getText().toString();
			if(original.isEmpty()||original == null){
				ToastUtil.showToast(ChangeLoginPwdActivity.this, R.string.input_old_password);
				break;
			}
			if(newPassword.isEmpty()||newPassword == null){
				ToastUtil.showToast(ChangeLoginPwdActivity.this, R.string.input_new_password);
				break;
			}
			// The length must be 6 to 20 characters inclusive: 5 or 21 characters are rejected,
			// while 6 and 20 go on to the next check.
			if((newPassword.length()>20)||(newPassword.length()<6)){
				ToastUtil.showToast(ChangeLoginPwdActivity.this, R.string.pwd_limit);
				break;
			}
			if(!ToastUtil.isValidPassword(newPassword)){
				ToastUtil.showToast(ChangeLoginPwdActivity.this, R.string.pwd_limit);
				break;
			}
			// The old password is checked locally: the MD5 hex of the typed text must equal the
			// stored string, so a wrong entry never starts the request thread.
			if(!oldPwd.equals(TimeTokenUtil.md5Hex(original))){
				ToastUtil.showToast(ChangeLoginPwdActivity.this, R.string.original_pwd_error);
				break;
			}
			// Reached only after every check passes; the wait bar exists before the thread starts,
			// and the keyboard is hidden afterwards.
			waitBar = new MyWaitbar(this,60);
			new ChangeLoginPwdThread(this).start();
			ToastUtil.hideKeyboard(this);
			break;
		// The alternative route uses the same networkType check as submit before opening
		// ForgetPassWordActivity1.
		case R.id.other_changePwd://其他方式修改
			if(HideService.networkType == 3){
				ToastUtil.showToast(ChangeLoginPwdActivity.this, R.string.shcs);
				break;
			}
			startActivity(new Intent(this,ForgetPassWordActivity1.class));
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}
	/**
	 * Field initializers run when the activity object is constructed, so handler28 exists before
	 * onCreate and before any submit.
	 */
	Handler handler28 = new ChangeLoginPwdHandler(this);
	private void initViews() {
		backIcon = (ImageView) findViewById(R.id.change_loginPwd_back); 
		showPwdIcon = (ImageView) findViewById(R.id.new_pwd_showPWD);
		originalPwdEt = (EditText) findViewById(R.id.original_pwd_num_et);
		newPwdEt = (EditText) findViewById(R.id.new_pwd_num_et);
		otherChangePwdView = (TextView) findViewById(R.id.other_changePwd);
		submitButton = (Button) findViewById(R.id.changeloginpwd_submit);
		originalPwdLayout = (RelativeLayout) findViewById(R.id.original_pwd_rlt);
		newPwdLayout = (RelativeLayout) findViewById(R.id.change_Newpwd_rlt);
		TextView changePwdHint = (TextView) findViewById(R.id.changePwd_hint);
		TextView newPwdTv=(TextView) findViewById(R.id.new_pwd_tv);
		TextView originalPwdTv=(TextView) findViewById(R.id.original_pwd_tv);
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.change_loginPwd_title);
		RelativeLayout layout=(RelativeLayout) findViewById(R.id.change_login_pwd_rl);
		skinChangeUtil.setViewBackground(layout,"background_content");
		skinChangeUtil.setViewColor(titleLayout,"main_color");
		skinChangeUtil.setViewBackground(originalPwdLayout, "input_default");
		skinChangeUtil.setViewBackground(newPwdLayout, "input_default");
		skinChangeUtil.setViewBackground(submitButton, "button_selector_blue");
		skinChangeUtil.setTextViewColor(submitButton, "text_white");
		skinChangeUtil.setTextViewColor(otherChangePwdView, "text_color_bg");
		skinChangeUtil.setTextViewColor(originalPwdEt,"edittext_deep");
		skinChangeUtil.setTextViewColor(newPwdEt,"edittext_deep");
		skinChangeUtil.setTextViewColor(newPwdTv,"edittext_light");
		skinChangeUtil.setTextViewColor(originalPwdTv,"edittext_light");
		skinChangeUtil.setTextViewColor(changePwdHint,"text_light");
		skinChangeUtil.setImageViewDrawable(showPwdIcon,"word_hide_gray");
		//添加点击监听事件
		backIcon.setOnClickListener(this);
		showPwdIcon.setOnClickListener(this);
		// The two edit boxes also send their clicks here, but onClick has no case for their ids,
		// so those clicks reach the default branch and do nothing.
		originalPwdEt.setOnClickListener(this);
		newPwdEt.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		otherChangePwdView.setOnClickListener(this);
		//添加焦点监听事件
		originalPwdEt.setOnFocusChangeListener(this);
		newPwdEt.setOnFocusChangeListener(this);
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The box background follows the widget's own hasFocus() rather than the hasFocus
		// argument: a focused box gets input_selected, any other gets input_default.
		switch (v.getId()) {
		case R.id.original_pwd_num_et:
			if (!originalPwdEt.hasFocus()) {
				skinChangeUtil.setViewBackground(originalPwdLayout, "input_default");
			}else {
				skinChangeUtil.setViewBackground(originalPwdLayout,"input_selected");
			}
			break;
		case R.id.new_pwd_num_et:
			if (!newPwdEt.hasFocus()) {
				skinChangeUtil.setViewBackground(newPwdLayout, "input_default");
			}else {
				skinChangeUtil.setViewBackground(newPwdLayout,"input_selected");
			}
			break;
		default:
			break;
		}
	}
	
}
