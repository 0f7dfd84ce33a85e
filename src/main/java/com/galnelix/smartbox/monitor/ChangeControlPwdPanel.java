/*
 * Runs the control-password change inside one container view, in three screens: a chooser between
 * email and phone, a verification-code screen, and a new-password screen. Each screen is inflated
 * in place after the container is cleared. Separate listener classes handle the mode and commit
 * clicks and call back into showEmailView, startCountDown and verifyCode. The code the server
 * sends is kept in BoxMonitoring.verificationCode and checked on commit. The screen fields exist
 * only after their screen is inflated, so listeners must be bound after that step. Server replies
 * go to the handler passed in.
 */
package com.galnelix.smartbox.monitor;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

public class ChangeControlPwdPanel {
	Activity activity;
	/**
	 * Tracks whether the new-password field shows plain text. PasswordVisibilityListener2 flips
	 * it, and false matches the hidden-eye icon set when the password screen is built.
	 */
	boolean passwordVisible = false;
	private LayoutInflater inflater;
	SkinChangeUtil skinUtil;
	Button countDownButton, commitButton;
	ImageView showToggle;
	TextView numLabel;
    EditText newPwdInput, maskedNumInput;
    /**
     * Receives server replies from the send-code and password-update threads. PasswordVerifyThread
     * posts failures to it as message 114.
     */
    Handler handler;
    private EditText codeInput;
    private Button sureButton;
    private RelativeLayout emailRl;
    private RelativeLayout phoneRl;
    private RelativeLayout verificationRl;
    private String inputCode;
    /**
     * PasswordNextListener writes this from the input, and PasswordVerifyThread reads it on its
     * background thread to hash it.
     */
    String newPwd;
    private RelativeLayout container;
	
	public ChangeControlPwdPanel(Activity activity, RelativeLayout rootView, Handler handler){
		container = rootView;
		this.activity = activity;
		this.handler = handler;
		// The container is cleared first so it holds only the mode chooser. Inflating with the
		// container as root attaches the layout and returns the container, so each findViewById
		// below searches inside it.
		container.removeAllViews();
		inflater = LayoutInflater.from(activity);
		View mRootView = inflater.inflate(R.layout.changecontrolpwd,container);
		
		skinUtil = new SkinChangeUtil(activity);
		emailRl = (RelativeLayout)mRootView.findViewById(R.id.email_changecontrolpwd_rl);
		phoneRl = (RelativeLayout)mRootView.findViewById(R.id.phone_changecontrolpwd_rl);
		RelativeLayout changecontrolpwdRl = (RelativeLayout)mRootView.findViewById(R.id.changecontrolpwd_rl);
		LinearLayout changecontrolpwdLlt = (LinearLayout)mRootView.findViewById(R.id.changecontrolpwd_llt1);
		TextView cCpwdTv1 = (TextView)mRootView.findViewById(R.id.changecontrolpwd_hint1);
		TextView cCpwdTv2 = (TextView)mRootView.findViewById(R.id.changecontrolpwd_hint2);
		TextView cCpwdTv3 = (TextView)mRootView.findViewById(R.id.changecontrolpwd_hint3);
		TextView cCpwdTv4 = (TextView)mRootView.findViewById(R.id.changecontrolpwd_next1);
		TextView cCpwdTv5 = (TextView)mRootView.findViewById(R.id.changecontrolpwd_next2);
		TextView cCpwdTv6 = (TextView)mRootView.findViewById(R.id.email_changecontrolpwd_tv);
		TextView cCpwdTv7 = (TextView)mRootView.findViewById(R.id.phone_change_tv);
		ImageView cCpwdTv8 = (ImageView)mRootView.findViewById(R.id.email_changecontrolpwd_iv);
		ImageView cCpwdTv9 = (ImageView)mRootView.findViewById(R.id.phone_change_iv);

		
		// Skin colours and drawables are applied by resource name through SkinChangeUtil, so each
		// view takes the current theme's look.
		skinUtil.setViewColor(changecontrolpwdLlt, "white_color");
		skinUtil.setViewBackground(changecontrolpwdRl, "alarm_big_bg");
		skinUtil.setViewBackground(emailRl,"listitem_selector_w");
		skinUtil.setViewBackground(phoneRl,"listitem_selector_w");
		skinUtil.setTextViewColor(cCpwdTv1, "main_color");
		skinUtil.setTextViewColor(cCpwdTv2, "edittext_deep");
		skinUtil.setTextViewColor(cCpwdTv3, "edittext_deep");
		skinUtil.setTextViewColor(cCpwdTv4, "edittext_deep");
		skinUtil.setTextViewColor(cCpwdTv5, "edittext_deep");
		skinUtil.setTextViewColor(cCpwdTv6, "text_deep");
		skinUtil.setTextViewColor(cCpwdTv7, "text_deep");
		skinUtil.setImageViewDrawable(cCpwdTv8, "mode_mail");
		skinUtil.setImageViewDrawable(cCpwdTv9, "mode_phone");
		
		// The email and phone rows get their listeners only after their views are found above.
		bindModeListeners();
	}
	
	/**
	 * Both the email mode and the phone mode use this code-entry screen. The countdown and commit
	 * buttons are new views each time, so callers must set their click listeners after this
	 * returns.
	 */
	final void showEmailView(){
		container.removeAllViews();		
		View mRootView = inflater.inflate(R.layout.changecontrolpwd_email,container);
		
		skinUtil = new SkinChangeUtil(activity);
		verificationRl = (RelativeLayout)mRootView.findViewById(R.id.changecontrolpwd_getverification_rlt);
		maskedNumInput = (EditText)mRootView.findViewById(R.id.changecontrolpwd_getverification_num);
		numLabel = (TextView)mRootView.findViewById(R.id.changecontrolpwd_phone_num);
		codeInput = (EditText)mRootView.findViewById(R.id.changecontrolpwd_getverification);
		countDownButton = (Button)mRootView.findViewById(R.id.changecontrolpwd_countDown);
		commitButton = (Button)mRootView.findViewById(R.id.Verification_code_commit);
		RelativeLayout changecontrolpwdRl2 = (RelativeLayout)mRootView.findViewById(R.id.changeControlpwd_email_rl);
		LinearLayout changecontrolpwdLlt2 = (LinearLayout)mRootView.findViewById(R.id.changeControlpwd_email_title);
		TextView cCpwdTv10 = (TextView)mRootView.findViewById(R.id.changecontrolpwd_getpwd2);
		TextView cCpwdTv11 = (TextView)mRootView.findViewById(R.id.changecontrolpwd_getpwd3);
		TextView cCpwdTv12 = (TextView)mRootView.findViewById(R.id.changecontrolpwd_getpwd4);
		RelativeLayout changecontrolpwdRl3 = (RelativeLayout)mRootView.findViewById(R.id.changecontrolpwd_phone_rlt);
		TextView cCpwdTv13 = (TextView)mRootView.findViewById(R.id.changecontrolpwd_tv1);
		TextView cCpwdTv14 = (TextView)mRootView.findViewById(R.id.changecontrolpwd_tv2);
		TextView cCpwdTv15 = (TextView)mRootView.findViewById(R.id.changecontrolpwd_verificationCode_num);

		skinUtil.setTextViewColor(numLabel, "edittext_light");
		skinUtil.setTextViewColor(cCpwdTv15, "edittext_light");
		skinUtil.setViewBackground(changecontrolpwdRl2, "alarm_big_bg");
		skinUtil.setViewColor(changecontrolpwdLlt2, "white_color");
		skinUtil.setTextViewColor(cCpwdTv10, "edittext_deep");
		skinUtil.setTextViewColor(cCpwdTv11, "main_color");
		skinUtil.setTextViewColor(cCpwdTv12, "edittext_deep");
		skinUtil.setTextViewColor(cCpwdTv13, "edittext_deep");
		skinUtil.setTextViewColor(cCpwdTv14, "edittext_deep");
		skinUtil.setViewBackground(changecontrolpwdRl3, "input_default");
		skinUtil.setViewBackground(verificationRl, "input_selected");
		skinUtil.setViewBackground(countDownButton, "getverification_again");
		skinUtil.setTextViewColor(countDownButton, "main_color");
		skinUtil.setTextViewColor(maskedNumInput, "edittext_deep");
		skinUtil.setTextViewColor(codeInput, "edittext_deep");
		skinUtil.setTextViewColor(commitButton, "text_white");
		skinUtil.setViewBackground(commitButton, "button_selector_blue");

		// The masked address or number field is display-only. Focus goes straight to the code
		// input.
		maskedNumInput.setEnabled(false);
		codeInput.requestFocus();
	}
	
	/**
	 * Starts a fresh 60-second countdown and makes the send button unclickable until
	 * SendCodeTimer.onFinish re-enables it. Each call creates a new timer and keeps no reference
	 * to it.
	 */
	final void startCountDown(){
		// start count down
    	try{
            SendCodeTimer sendTimer = new SendCodeTimer(60000, 1000);
            sendTimer.start();
            countDownButton.setClickable(false);
        }catch (Exception e) {
		    e.printStackTrace();
        }
    }
	
	/**
	 * Checks the typed code against BoxMonitoring.verificationCode. Empty input shows the
	 * input_code toast, and a missing or different stored code shows verification_error. Only a
	 * match swaps in the new-password screen.
	 */
	final void verifyCode(){
		ToastUtil.hideSoftInput(activity);
		inputCode = codeInput.getText().toString();

	    if(inputCode != null && !inputCode.isEmpty()){//输入验证码不为空				
			// The stored code is null when none has arrived or after the countdown has ended,
			// because onFinish clears it. An expired code is therefore rejected.
			if(BoxMonitoring.verificationCode == null) {
				ToastUtil.showToast(activity, R.string.verification_error);
			}else if(BoxMonitoring.verificationCode.equals(inputCode)) {
				// 切换到第三个设置密码的视图
				container.removeAllViews();
				View mRootView = inflater.inflate(R.layout.changecontrolpwd3,container);
				
		    	skinUtil = new SkinChangeUtil(activity);
				newPwdInput = (EditText)mRootView.findViewById(R.id.changecontrol3_et);
				sureButton = (Button)mRootView.findViewById(R.id.sure_changecontrol3_btn);
				showToggle = (ImageView)mRootView.findViewById(R.id.changecontrol3_show_img);				
				RelativeLayout changecontrolpwdRl = (RelativeLayout)mRootView.findViewById(R.id.changecontrolpwd3_rl);
				LinearLayout changecontrolpwdLlt = (LinearLayout)mRootView.findViewById(R.id.change_pwd_hint);
				RelativeLayout changecontrolpwdRl2 = (RelativeLayout)mRootView.findViewById(R.id.changecontrol3_rlt);
				TextView cCpwdTv1 = (TextView)mRootView.findViewById(R.id.changecontrolpwd3_hint1);
				TextView cCpwdTv2 = (TextView)mRootView.findViewById(R.id.changecontrolpwd3_hint2);
				TextView cCpwdTv3 = (TextView)mRootView.findViewById(R.id.changecontrolpwd3_hint3);
				TextView cCpwdTv4 = (TextView)mRootView.findViewById(R.id.changecontrolpwd3_next1);
				TextView cCpwdTv5 = (TextView)mRootView.findViewById(R.id.changecontrolpwd3_next2);
				TextView cCpwdTv6 = (TextView)mRootView.findViewById(R.id.changecontrol3_hint_pwd_type);

                // The eye icon starts as hidden, in line with the field being masked.
                skinUtil.setImageViewDrawable(showToggle, "word_hide_gray");
				skinUtil.setViewBackground(changecontrolpwdRl, "alarm_big_bg");
				skinUtil.setViewColor(changecontrolpwdLlt, "white_color");
				skinUtil.setViewBackground(changecontrolpwdRl2, "input_selected");
				skinUtil.setViewBackground(sureButton, "button_selector_blue");
				skinUtil.setTextViewColor(sureButton, "white_color");
				skinUtil.setTextViewColor(cCpwdTv1, "edittext_deep");
				skinUtil.setTextViewColor(cCpwdTv2, "edittext_deep");
				skinUtil.setTextViewColor(cCpwdTv3, "main_color");
				skinUtil.setTextViewColor(cCpwdTv4, "edittext_deep");
				skinUtil.setTextViewColor(cCpwdTv5, "edittext_deep");
				skinUtil.setTextViewColor(newPwdInput, "edittext_deep");
				skinUtil.setTextViewColor(cCpwdTv6, "text_light");

				// The toggle and confirm buttons are bound only now, because they exist only on
				// this third screen. Confirming goes to PasswordNextListener for validation.
				showToggle.setOnClickListener(new PasswordVisibilityListener2(this));
				sureButton.setOnClickListener(new PasswordNextListener(this));
			}else {
				ToastUtil.showToast(activity, R.string.verification_error);
		    }
		}else{
			ToastUtil.showToast(activity, R.string.input_code);
		}
	}

    /**
     * An inner class so each tick and the finish can reach countDownButton and activity directly.
     */
    class SendCodeTimer extends CountDownTimer {
		
    	public SendCodeTimer(long millisInFuture, long countDownInterval) {
    	      super(millisInFuture, countDownInterval);
    	}
    	
    	@Override
    	public void onTick(long millisUntilFinished) {
    	    // Integer division drops the fraction. For example, 59999 ms remaining shows "59s",
    	    // and 1500 ms shows "1s".
    	    countDownButton.setText(String.valueOf(millisUntilFinished / 1000) + "s");
    	}

    	@Override
    	public void onFinish() {
    		// Restores the resend label and clickability. It also clears the stored code, so the
    		// old code stops working once the countdown ends.
    		countDownButton.setText(activity.getResources().getString(R.string.again_send));
    	    countDownButton.setClickable(true); 
    	    BoxMonitoring.verificationCode = null;
    	}
    }
	
	/**
	 * Binds the two mode rows of the chooser screen; the other screens bind their own buttons
	 * elsewhere.
	 */
	private void bindModeListeners(){
		emailRl.setOnClickListener(new EmailModeListener(this));
		phoneRl.setOnClickListener(new PhoneModeListener(this));
	}
}
