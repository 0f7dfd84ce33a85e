/*
 * Verification screen of the password flow, where the user requests a code for an email or phone
 * and then enters it. In the forgot flow, the contact is typed, validated and kept in contact, and
 * ForgetPassWordSendThread is started. In the change flow, the stored contact is shown masked and
 * ForgetPassWordCodeThread is started. Each send also starts CodeCountDownTimer for
 * HideService.countdownMillis and disables the send button until the timer ends; the end also
 * clears sentCode. On commit, the typed code must equal sentCode; then ForgetPassWordActivity3
 * opens with userId as the extra "change_user_id".
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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

/**
 * 安全验证的Activity
 */
public class ForgetPassWordActivity2 extends HissFatherActivity implements OnClickListener,OnFocusChangeListener {
	
	private ImageView backImage;
	private RelativeLayout inputLayout;
	private RelativeLayout codeLayout;
	private TextView hintView;
	private EditText contactEdit;
	/**
	 * In the forgot flow, this is read from the field on each send click, before validation. It
	 * stays null until the first such click.
	 */
	String contact;
	Button sendCodeButton;
	private EditText codeEdit;
	private Button commitButton;
	/**
	 * The code to match, compared at commit. CodeCountDownTimer.onFinish clears it to null, so a
	 * code is accepted only until the countdown ends.
	 */
	String sentCode;
	private String inputCode;
	/**
	 * Passed on as the extra "change_user_id" when the code matches.
	 */
	String userId;
	private TextView phoneNumView;
	private TextView titleView;
	private SkinChangeUtil skinUtil;
	/**
	 * Cancelled in onDestroy, so it cannot update the button after the screen is gone.
	 */
	CountDownTimer countDownTimer;
	Handler handler40=new ForgetPassWordHandler(ForgetPassWordActivity2.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_safety_verification);
		 skinUtil=new SkinChangeUtil(ForgetPassWordActivity2.this);

		//加入Activity集合,以便后期的隐藏使用
		HideService.getInstance().addActivity(this);
		
		initViews();
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Safety_back:
			finish();
			break;
		case R.id.safetyVerification_countDown:
			ToastUtil.hideKeyboard(ForgetPassWordActivity2.this);
			//根据输入的电话号码或者邮箱发送验证码
			if(HideService.passwordFlow.equals("forget_pwd")){
				contact=contactEdit.getText().toString();
				// contact has already been replaced at this point, even if a check below then
				// fails.
				if(contact==null||contact.isEmpty()){
					ToastUtil.showToast(ForgetPassWordActivity2.this, R.string.input_phone_number);
					return;
				}else if(HideService.accountType.equals("email")&&!ToastUtil.isEmail(contactEdit.getText().toString())){
					ToastUtil.showToast(ForgetPassWordActivity2.this, R.string.email_num_error);
					return;
				}else if(HideService.accountType.equals("phone")&&!ToastUtil.isPhoneNumber(contactEdit.getText().toString())){
					ToastUtil.showToast(ForgetPassWordActivity2.this, R.string.phone_num_error);
					return;
				}
				new ForgetPassWordSendThread(ForgetPassWordActivity2.this).start();
			}else{
				new ForgetPassWordCodeThread(ForgetPassWordActivity2.this).start();
			}
				// The countdown starts only when the send was not refused, since each refusal
				// returns early. If the timer throws, the error is printed and the button stays
				// clickable.
				try {
					countDownTimer = new CodeCountDownTimer(HideService.countdownMillis,1000);
					countDownTimer.start();
					sendCodeButton.setClickable(false);
				}catch (Exception e) {
					e.printStackTrace();
				}
			break;
		case R.id.safetyVerificationcount_commit:
			ToastUtil.hideKeyboard(ForgetPassWordActivity2.this);
			//判断输入的验证码是否正确
			inputCode=codeEdit.getText().toString();
			if(HideService.passwordFlow.equals("forget_pwd")){
				// In the forgot flow the checks run in order: empty contact field, empty code, no
				// send clicked yet (contact null), then a contact field edited since the last
				// send. The first failing check shows its toast and stops.
				if(contactEdit.getText().toString()==null||contactEdit.getText().toString().isEmpty()){
					ToastUtil.showToast(ForgetPassWordActivity2.this, R.string.input_phone_number);
					return;
				}else if(inputCode==null||inputCode.isEmpty()){
					ToastUtil.showToast(ForgetPassWordActivity2.this, R.string.input_code);
					return;
				}else if(contact==null){
					ToastUtil.showToast(ForgetPassWordActivity2.this, R.string.to_send_verification);
					return;
				}else if(!contact.equals(contactEdit.getText().toString())){
					ToastUtil.showToast(ForgetPassWordActivity2.this, R.string.login_name_noright);
					return;
				}
			}else{
				if(inputCode==null||inputCode.isEmpty()){
					ToastUtil.showToast(ForgetPassWordActivity2.this, R.string.input_code);
					return;
				}
			}
			
			// A null sentCode, whether never set or cleared when the countdown ended, counts as a
			// mismatch.
			if(sentCode!=null&&sentCode.equals(inputCode)){//验证码匹配
				//跳入到 ForgetPassWordActivity3
				Intent intent = new Intent(ForgetPassWordActivity2.this,ForgetPassWordActivity3.class);
				intent.putExtra("change_user_id", userId);
				startActivity(intent);
			}else{
				ToastUtil.showToast(ForgetPassWordActivity2.this, R.string.verification_error);
			}
			ToastUtil.hideKeyboard(ForgetPassWordActivity2.this);
			break;
		}
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.safety_getverification_num:
			// The contact field's input type is set each time it gains focus: an email keyboard
			// for "email", a number keyboard for anything else.
			if(!contactEdit.hasFocus()){
				skinUtil.setViewBackground(inputLayout, "input_default");
			}else {
				if(HideService.accountType.equals("email")){
					 contactEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				}else{
					contactEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				}
				skinUtil.setViewBackground(inputLayout, "input_selected");
			}
			break;
		case R.id.safety_getverification:
			if(!codeEdit.hasFocus()){
				skinUtil.setViewBackground(codeLayout, "input_default");
			}else {
				skinUtil.setViewBackground(codeLayout, "input_selected");
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {//资源回收
		super.onDestroy();
		if(countDownTimer!=null){
			countDownTimer.cancel();
		}
		HideService.getInstance().removeActivity(ForgetPassWordActivity2.this);
	}
	
	private void initViews() {
		backImage=(ImageView)findViewById(R.id.Safety_back);
		inputLayout = (RelativeLayout)findViewById(R.id.safetyVerification_rlt);
		codeLayout = (RelativeLayout)findViewById(R.id.safety_getverification_rlt);
		codeEdit = (EditText)findViewById(R.id.safety_getverification);
		contactEdit  = (EditText)findViewById(R.id.safety_getverification_num);
		sendCodeButton = (Button)findViewById(R.id.safetyVerification_countDown);
		commitButton  = (Button)findViewById(R.id.safetyVerificationcount_commit);
		phoneNumView = (TextView)findViewById(R.id.safetyVerification_phone_num);
		titleView=(TextView)findViewById(R.id.change_pwd2);
		hintView=(TextView)findViewById(R.id.forgetPwd2_hint_tv1);
		
		RelativeLayout title=(RelativeLayout)findViewById(R.id.safety_title);
		RelativeLayout forgetPwd=(RelativeLayout)findViewById(R.id.forgetPwd2_rl);
		LinearLayout hint_ll=(LinearLayout)findViewById(R.id.forgetPwd2_hint_ll);
		TextView hint_tv=(TextView)findViewById(R.id.forgetPwd2_hint_tv2);
		TextView hint_tv2=(TextView)findViewById(R.id.forgetPwd2_hint_tv3);
		TextView hint_tv3=(TextView)findViewById(R.id.forgetPwd2_hint_tv4);
		TextView hint_tv4=(TextView)findViewById(R.id.forgetPwd2_hint_tv5);
		
		skinUtil.setViewBackground(forgetPwd, "background_content");
		skinUtil.setViewColor(title, "main_color");
		skinUtil.setViewColor(hint_ll, "white_color");
		skinUtil.setViewBackground(inputLayout, "input_default");
		skinUtil.setViewBackground(codeLayout, "input_default");
		skinUtil.setViewBackground(sendCodeButton, "getverification_again");
		skinUtil.setTextViewColor(sendCodeButton, "main_color");
		skinUtil.setViewBackground(commitButton, "button_selector_blue");
		skinUtil.setTextViewColor(commitButton, "text_white");
		skinUtil.setTextViewColor(hintView, "edittext_deep");
		skinUtil.setTextViewColor(hint_tv, "edittext_deep");
		skinUtil.setTextViewColor(hint_tv2, "main_color");
		skinUtil.setTextViewColor(hint_tv3, "edittext_deep");
		skinUtil.setTextViewColor(hint_tv4, "edittext_deep");
		skinUtil.setTextViewColor(codeEdit, "edittext_deep");
		skinUtil.setTextViewColor(contactEdit, "edittext_deep");
		if(HideService.passwordFlow.equals("change_pwd")){
			// In the change flow, the contact field is disabled and shows the stored value masked,
			// and focus moves to the code field.
			contactEdit.setEnabled(false);
			if(HideService.accountType.equals("email")){
				String emailStr = UserDao.getInstance(ForgetPassWordActivity2.this).queryLatestUser().getUserMail();
				StringBuffer emailNum=new StringBuffer(emailStr.substring(0, 3)).append("****")
				.append(emailStr.substring(Math.min(7, emailStr.length()), emailStr.length()));
				contactEdit.setText(emailNum);
			}else{
				String phoneStr = UserDao.getInstance(ForgetPassWordActivity2.this).queryLatestUser().getUserPhone();
				// Phone masking keeps the first three digits and everything from index 7, so
				// "12345678901" becomes "123****8901".
				StringBuffer phoneNum=new StringBuffer(phoneStr.substring(0, 3)).append("****")
				.append(phoneStr.substring(7, phoneStr.length()));
				contactEdit.setText(phoneNum);
			}
			codeEdit.requestFocus();
			skinUtil.setViewBackground(codeLayout, "input_selected");
			titleView.setText(R.string.change_pwd);
			hintView.setText(R.string.changepwd_type);
		}else{
			titleView.setText(R.string.forget_psw);
			hintView.setText(R.string.findpwd_type);
		}
		if(HideService.accountType.equals("email")){
			phoneNumView.setText(R.string.mail);
		}else{
			phoneNumView.setText(R.string.phone_number);
		}
		backImage.setOnClickListener(ForgetPassWordActivity2.this);
		sendCodeButton.setOnClickListener(ForgetPassWordActivity2.this);
		commitButton.setOnClickListener(ForgetPassWordActivity2.this);
		contactEdit.setOnFocusChangeListener(ForgetPassWordActivity2.this);
		codeEdit.setOnFocusChangeListener(ForgetPassWordActivity2.this);
	}
	
	class CodeCountDownTimer extends CountDownTimer {
		
		public CodeCountDownTimer(long millisInFuture,long countDownInterval) {
			 super(millisInFuture,countDownInterval);
		 }
		 @Override
		 public void onTick(long millisUntilFinished) {
			 // Shows the whole seconds left, truncated, so 59400 ms shows "59s".
			 sendCodeButton.setText((millisUntilFinished/1000)+"s");
		 }
		 @Override
		 public void onFinish() {
			 sendCodeButton.setText(getResources().getString(R.string.again_send));
			 sendCodeButton.setClickable(true);
			 sentCode=null;
		}
	}
}
