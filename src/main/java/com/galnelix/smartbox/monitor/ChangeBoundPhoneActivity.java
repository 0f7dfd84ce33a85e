/*
 * Shows the latest stored user's current email or phone number in masked form and asks for a
 * verification code before the new-value screen opens. HideService.accountType decides whether
 * email or phone texts are shown. It also sets HideService.countdownMillis, which requestCode uses
 * as the resend countdown length. A resend click starts ChangeBoundPhoneSendThread and a
 * ResendCountDown that keeps the resend button unclickable until it finishes. submit compares the
 * typed code with expectedCode and, on a match, opens ChangeBoundPhoneActivity2. When the
 * countdown finishes, onFinish clears expectedCode, so an older code stops matching.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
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
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

public class ChangeBoundPhoneActivity extends HissFatherActivity {
	private ImageView backImage;
	private TextView pwdLabel;
	private TextView numLabel;
	private RelativeLayout phoneRow;
	private EditText numInput;
	private RelativeLayout codeRow;
	private EditText codeInput;
	private TextView originalLabel;
	private TextView hintText;
	private Button countDownButton;
	private Button commitButton;

	private CountDownTimer countDownTimer;
	private SkinChangeUtil skinUtil;
	String boundEmail;
	String boundPhone;
	private String boundNumber;
	/**
	 * Code that the typed input must equal in submit. While it is null, no input matches, because
	 * String.equals(null) is false. ResendCountDown.onFinish resets it to null.
	 */
	String expectedCode;
	
	
	/**
	 * Built when the activity object is constructed and given a reference to this activity.
	 */
	Handler handler23 = new ChangeBoundPhoneRegisterHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_bound_phone);
		HideService.getInstance().addActivity(this);
		skinUtil = new SkinChangeUtil(this);
		initViews();
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.changeboundPhone_already_back);
		pwdLabel = (TextView) findViewById(R.id.changeboundPhone_already_pwd);
		originalLabel = (TextView) findViewById(R.id.change_flow_getpwd);
		hintText = (TextView) findViewById(R.id.change_hint_tv);
		numLabel = (TextView) findViewById(R.id.change_bound_phone_num);
		phoneRow = (RelativeLayout) findViewById(R.id.change_bound_phone_rlt);
		codeRow = (RelativeLayout) findViewById(R.id.change_bound_phone_code_rlt);
		numInput = (EditText) findViewById(R.id.change_bound_phone_num_et);
		//不可编辑状态
		numInput.setEnabled(false);	
		codeInput = (EditText) findViewById(R.id.bound_phone_code_et);
		// The number field is disabled above, so focus starts on the code field.
		codeInput.requestFocus();
		countDownButton = (Button) findViewById(R.id.change_bound_phone_count_down);
		commitButton = (Button) findViewById(R.id.change_bound_phone_commit);

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.changeBoundPhone_rl);
		RelativeLayout tl = (RelativeLayout) findViewById(R.id.changeboundPhone_already_title);
		LinearLayout hl = (LinearLayout) findViewById(R.id.change_bound_phone_hint);
		TextView tv2 = (TextView) findViewById(R.id.change_flow_getpwd2);

		skinUtil.setViewBackground(rl, "background_content");
		skinUtil.setViewColor(tl, "main_color");
		skinUtil.setViewColor(hl, "white_color");
		skinUtil.setTextViewColor(originalLabel, "main_color");
		skinUtil.setTextViewColor(hintText, "edittext_deep");
		skinUtil.setTextViewColor(tv2, "edittext_deep");
		skinUtil.setViewBackground(phoneRow, "input_default");
		skinUtil.setViewBackground(codeRow, "input_selected");
		skinUtil.setTextViewColor(numInput, "edittext_light");	
		skinUtil.setTextViewColor(codeInput, "edittext_light");
		skinUtil.setViewBackground(countDownButton, "getverification_again");
		skinUtil.setTextViewColor(countDownButton, "main_color");	
		skinUtil.setTextViewColor(commitButton, "white_color");
		skinUtil.setViewBackground(commitButton, "button_selector_blue");
		boundEmail = UserDao.getInstance(this).queryLatestUser().getUserMail();
		boundPhone = UserDao.getInstance(this).queryLatestUser().getUserPhone();
		if (HideService.accountType.equals("email")) {
			// Email mode allows 300000 ms (five minutes) before a resend; phone mode below allows
			// 59000 ms.
			HideService.countdownMillis = 300000;
			StringBuffer hideEmail = new StringBuffer().append(boundEmail.substring(0, Math.min(3, boundEmail.length()))).append("****").append(boundEmail.substring(Math.min(7, boundEmail.length()), boundEmail.length()));
			numInput.setText(hideEmail);
			pwdLabel.setText(R.string.change_bound_email);
			originalLabel.setText(R.string.original_email);
			hintText.setText(R.string.new_email);
			numLabel.setText(R.string.original_email_num);
		} else {
			// 手机
			HideService.countdownMillis = 59000;
			// Same mask with no length guard, so the phone number needs at least seven characters
			// or substring throws. Example: "13812345678" becomes "138****5678".
			StringBuffer hidePhone = new StringBuffer().append(boundPhone.substring(0,3)).append("****").append(boundPhone.substring(7, boundPhone.length()));
			numInput.setText(hidePhone);
			pwdLabel.setText(R.string.change_bound_phone);
			originalLabel.setText(R.string.original_phone);
			hintText.setText(R.string.new_phone);
			numLabel.setText(R.string.original_phone_num);
		}
		backImage.setOnClickListener(this);
		countDownButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.changeboundPhone_already_back:
			this.finish();
			break;
		case R.id.change_bound_phone_count_down:// 重新获取验证码请求
			// Any exception from requestCode is printed and dropped, so a failed request does not
			// end the click handling with a crash.
			try {
				requestCode();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.change_bound_phone_commit:// 提交
			submit();
			break;
		}
	}

	/**
	 * 请求验证码
	 */
	private void requestCode() {
		// Clears any toast still showing before a new one can appear.
		ToastUtil.cancelToast(this);
		if(HideService.networkType == 3){
			ToastUtil.showToast(this, R.string.network_disconnect);
		}else {
			ChangeBoundPhoneSendThread checkThread = new ChangeBoundPhoneSendThread(this);
			checkThread.start();
			// The timer ticks every 1000 ms and runs for HideService.countdownMillis as set in
			// initViews. The button stays unclickable until onFinish or a successful submit.
			countDownTimer = new ResendCountDown(HideService.countdownMillis,1000);
			countDownTimer.start();
			countDownButton.setClickable(false);
		}
	}

	private void submit() {
		// Reads the masked text of the disabled field, not the stored number.
		boundNumber = numInput.getText().toString();
		String inputSms = codeInput.getText().toString();
		if ((boundNumber.isEmpty())) {
			ToastUtil.showToast(ChangeBoundPhoneActivity.this,R.string.input_phone_number);
		} else if (inputSms.isEmpty()) {
			ToastUtil.showToast(ChangeBoundPhoneActivity.this, R.string.input_code);
		} else {
			// A code typed after the countdown ended fails here, because onFinish has already
			// nulled expectedCode.
			if(inputSms.equals(expectedCode)){
				Intent countOKIntent = new Intent(this,
						ChangeBoundPhoneActivity2.class);
				startActivity(countOKIntent);
				// This screen is not finished after the next one starts. Stopping the timer and
				// re-enabling the button means a user who comes back can request a new code at
				// once.
				if (countDownTimer!=null) {
					countDownTimer.cancel();
					countDownButton.setText(getResources().getString(R.string.again_send));
					countDownButton.setClickable(true);
				}
			}else{
				ToastUtil.showToast(this, R.string.verification_error);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so its callbacks do not touch this activity's views after it is
		// destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		HideService.getInstance().removeActivity(this);
	}
	
	/**
	 * Counts down on the resend button and, when it ends, makes the button usable again and voids
	 * the current code.
	 */
	class ResendCountDown extends CountDownTimer{

		public ResendCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates the seconds, so 58400 ms remaining shows "58s".
			countDownButton.setText(new StringBuilder().append(millisUntilFinished/1000).append("s").toString());
		}

		@Override
		public void onFinish() {
			countDownButton.setText(getResources().getString(R.string.again_send));
			countDownButton.setClickable(true);
			expectedCode = null;			
		}
		
	}
}
