/*
 * Second step of the change: the user types a new email or phone number, requests a code for it,
 * and submits. requestCode first stores the typed value in boundNumber, then checks its format for
 * the account type. If it passes, it starts ChangeBoundPhone2CheckThread and a 60-second
 * ResendCountDown. submit needs three things: the code equals expectedCode, the typed value still
 * equals boundNumber, and the value passes the format check. If the latest user's login name
 * equals their current email or phone, a confirmation dialog is shown; otherwise ServerApi is
 * asked to update right away, with handler24 as the handler. Focus changes swap each input row
 * between its selected and default skin.
 */
package com.galnelix.smartbox.monitor;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.db.UserInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

public class ChangeBoundPhoneActivity2 extends HissFatherActivity implements View.OnFocusChangeListener{
	private ImageView backImage;
	private TextView pwdLabel;
	private TextView numLabel;
	private RelativeLayout phoneRow;
	private EditText numInput;
	private RelativeLayout codeRow;
	private EditText codeInput;
	private TextView originalLabel;
	private TextView hintText;
	Button countDownButton;
	private Button commitButton;

	CountDownTimer countDownTimer;
	private SkinChangeUtil skinUtil;
	/**
	 * Value recorded at the last code request; submit rejects any typed value that differs from
	 * it.
	 */
	String boundNumber;
	String inputNumber;
	String expectedCode;
	MyWaitbar waitBar;
	
	/**
	 * Passed to the ServerApi update calls in submit.
	 */
	Handler handler24 = new ChangeBoundPhone2Handler(this);
	String backLabel = "返回";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_bound_phone2);
		HideService.getInstance().addActivity(this);
		skinUtil = new SkinChangeUtil(this);
		initViews();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.changeboundPhone_already_back2:
			this.finish();
			break;
		case R.id.change_bound_phone_count_down2:// 重新获取验证码请求
			try {
				ToastUtil.cancelToast(this);
				// requestCode repeats this check. The return here leaves onClick before the break.
				if(HideService.networkType == 3){
					ToastUtil.showToast(this, R.string.network_disconnect);
					return;
				}else {
					requestCode();
				}				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.change_bound_phone_commit2:// 提交
			// Exceptions thrown anywhere in submit are printed and dropped.
			try {
				submit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * 提交
	 */
	private void submit() {
		inputNumber = numInput.getText().toString();
		String inputSms = codeInput.getText().toString();
		if ((inputNumber.isEmpty())) {
			ToastUtil.showToast(ChangeBoundPhoneActivity2.this, R.string.input_phone_number);
		} else if (inputSms.isEmpty()) {
			ToastUtil.showToast(ChangeBoundPhoneActivity2.this, R.string.input_code);
		} else {
			if(inputSms.equals(expectedCode)){
				if (HideService.accountType.equals("email")) {
					// Editing the field after requesting a code makes this fail with email_error,
					// because the code belongs to the old value.
					if (inputNumber.equals(boundNumber)) {
						if (ToastUtil.isEmailValid(inputNumber)) {
							UserInfo user = UserDao.getInstance(ChangeBoundPhoneActivity2.this).queryLatestUser();
							String loginName = user.getLoginName();
							String current_mail = user.getUserMail();
							// When the user's login name is their current email, a confirmation
							// dialog with ChangeBoundPhone2CodeDialogListener is shown instead of
							// an immediate update.
							if (loginName.equals(current_mail)) {
								new MyDialog(ChangeBoundPhoneActivity2.this,R.style.MyDialog, getResources().getString(R.string.bound_hint_dialog), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel),new ChangeBoundPhone2CodeDialogListener(ChangeBoundPhoneActivity2.this)).show();
							} else {
								// The update request carries HideService.userId and the new
								// address. A MyWaitbar built with 60 follows it.
								ServerApi.updateUserEmail(HideService.userId,inputNumber, handler24);
								waitBar = new MyWaitbar(ChangeBoundPhoneActivity2.this,60);
							}
						} else {
							ToastUtil.showToast(ChangeBoundPhoneActivity2.this,R.string.email_num_error);
						}
					} else {
						ToastUtil.showToast(ChangeBoundPhoneActivity2.this,R.string.email_error);
					}
				} else {
					// Phone branch mirrors the email one: same match against boundNumber, phone
					// format check, and login-name comparison, using
					// ChangeBoundPhone2VoiceDialogListener.
					if (inputNumber.equals(boundNumber)) {
						if (ToastUtil.isPhoneValid(inputNumber)) {
							UserInfo user = UserDao.getInstance(ChangeBoundPhoneActivity2.this).queryLatestUser();
							String loginName = user.getLoginName();
							String current_phone = user.getUserPhone();
							if (loginName.equals(current_phone)) {
								new MyDialog(ChangeBoundPhoneActivity2.this,R.style.MyDialog, getResources().getString(R.string.bound_hint_dialog_phone), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel),new ChangeBoundPhone2VoiceDialogListener(ChangeBoundPhoneActivity2.this)).show();
							} else {
								ServerApi.updateUserPhone(HideService.userId, inputNumber,handler24);
								waitBar = new MyWaitbar(ChangeBoundPhoneActivity2.this,60);
							}
						} else {
							ToastUtil.showToast(ChangeBoundPhoneActivity2.this,R.string.phone_num_error);
						}
					} else {
						ToastUtil.showToast(ChangeBoundPhoneActivity2.this,R.string.phone_error);
					}
				}
			}else{
				ToastUtil.showToast(this, R.string.verification_error);
			}
		}
	}

	/**
	 * 请求验证码
	 */
	private void requestCode() {
		if(HideService.networkType == 3){
			ToastUtil.showToast(this, R.string.network_disconnect);
		}else {
			// boundNumber is stored before validation, so even a rejected value becomes the one
			// submit compares against.
			boundNumber = numInput.getText().toString();
			if ((boundNumber.isEmpty())) {
				ToastUtil.showToast(ChangeBoundPhoneActivity2.this,R.string.input_phone_number);
			} else if (HideService.accountType.equals("email")
					&& !ToastUtil.isEmailValid(boundNumber)) {
				ToastUtil.showToast(ChangeBoundPhoneActivity2.this,R.string.email_num_error);
			} else if (HideService.accountType.equals("phone")
					&& !ToastUtil.isPhoneValid(boundNumber)) {
				ToastUtil.showToast(ChangeBoundPhoneActivity2.this,R.string.phone_num_error);
			} else {
				ChangeBoundPhone2CheckThread checkThread = new ChangeBoundPhone2CheckThread(ChangeBoundPhoneActivity2.this);
				checkThread.start();
				// Fixed at 60000 ms, unlike the first screen, which uses
				// HideService.countdownMillis.
				countDownTimer = new ResendCountDown(60000,1000);
				countDownTimer.start();
				countDownButton.setClickable(false);
			}
		}
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.changeboundPhone_already_back2);
		pwdLabel = (TextView) findViewById(R.id.changeboundPhone_already_pwd2);
		originalLabel = (TextView) findViewById(R.id.change_flow_getpwd2);
		hintText = (TextView) findViewById(R.id.change_hint_tv2);
		numLabel = (TextView) findViewById(R.id.change_bound_phone_num2);
		phoneRow = (RelativeLayout) findViewById(R.id.change_bound_phone_rlt2);
		codeRow = (RelativeLayout) findViewById(R.id.change_bound_phone_code_rlt2);
		numInput = (EditText) findViewById(R.id.change_bound_phone_num_et2);
		codeInput = (EditText) findViewById(R.id.bound_phone_code_et2);
		countDownButton = (Button) findViewById(R.id.change_bound_phone_count_down2);
		commitButton = (Button) findViewById(R.id.change_bound_phone_commit2);

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.changeBoundPhone_rl);
		RelativeLayout tl = (RelativeLayout) findViewById(R.id.changeboundPhone_already_title2);
		LinearLayout hl = (LinearLayout) findViewById(R.id.change_bound_phone_hint2);

		TextView tv2 = (TextView) findViewById(R.id.change_hint_tv3);
		TextView tv3 = (TextView) findViewById(R.id.change_bound_phone_code2);
		skinUtil.setViewBackground(rl, "background_content");
		skinUtil.setViewColor(tl, "main_color");
		skinUtil.setViewColor(hl, "white_color");
		skinUtil.setTextViewColor(originalLabel, "edittext_deep");
		skinUtil.setTextViewColor(tv2, "edittext_deep");
		skinUtil.setTextViewColor(hintText, "main_color");

		// The new-number row starts with the selected skin and the code row with the default skin;
		// onFocusChange keeps them in step afterward.
		skinUtil.setViewBackground(phoneRow, "input_selected");
		skinUtil.setViewBackground(codeRow, "input_default");
		skinUtil.setViewBackground(countDownButton, "getverification_again");
		skinUtil.setTextViewColor(countDownButton, "main_color");
		skinUtil.setViewBackground(commitButton, "button_selector_blue");
		skinUtil.setTextViewColor(commitButton, "text_white");

		skinUtil.setTextViewColor(numInput, "edittext_deep");
		skinUtil.setTextViewColor(codeInput, "edittext_deep");
		skinUtil.setTextViewColor(numLabel, "edittext_light");
		skinUtil.setTextViewColor(tv3, "edittext_light");

		if (HideService.accountType.equals("email")) {
			pwdLabel.setText(R.string.change_bound_email);
			originalLabel.setText(R.string.original_email);
			hintText.setText(R.string.new_email);
			numLabel.setText(R.string.new_email_num);
		} else {
			pwdLabel.setText(R.string.change_bound_phone);
			originalLabel.setText(R.string.original_phone);
			hintText.setText(R.string.new_phone);
			numLabel.setText(R.string.new_phone_num);
		}
		backImage.setOnClickListener(this);
		countDownButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		numInput.setOnFocusChangeListener(this);
		codeInput.setOnFocusChangeListener(this);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.change_bound_phone_num_et2:
			// Reads focus from the field itself rather than the hasFocus argument; for this view
			// both give the same answer.
			if (numInput.hasFocus()) {
				skinUtil.setViewBackground(phoneRow, "input_selected");
			
			}else{
				skinUtil.setViewBackground(phoneRow, "input_default");
			}
			break;
		case R.id.bound_phone_code_et2:
			if (codeInput.hasFocus()) {
				skinUtil.setViewBackground(codeRow, "input_selected");
			
			}else{
				skinUtil.setViewBackground(codeRow, "input_default");
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before super.onDestroy so no tick runs during teardown.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}
	
	class ResendCountDown extends CountDownTimer{

		public ResendCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			countDownButton.setText(new StringBuilder().append(millisUntilFinished/1000).append("s").toString());
		}

		@Override
		public void onFinish() {
			countDownButton.setText(getResources().getString(R.string.again_send));
			countDownButton.setClickable(true);
			// Clears the code when the countdown ends, so submit rejects it from then on.
			expectedCode = null;
		}
		
	}

}
