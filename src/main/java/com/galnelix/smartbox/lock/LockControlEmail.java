/*
 * Verifies the user with a code sent to the mail address of the latest stored user, then opens
 * LockResetControlPwd. The send button starts EmailSendThread and a 300-second countdown that
 * keeps the button unclickable. The confirm button compares the typed code with the
 * verificationCode field. The address is shown masked and cannot be edited.
 */
package com.galnelix.smartbox.lock;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.BoxMonitoring;
import com.galnelix.smartbox.monitor.HissFatherActivity;
import com.galnelix.smartbox.monitor.R;

public class LockControlEmail extends HissFatherActivity {
	private ImageView backButton;
	private EditText numberEdit;
	private EditText codeEdit;
	private Button countDownButton;
	private Button commitButton;
	private TextView numberText;
	private EmailCountDownTimer timer;
	private String inputCode;
	/**
	 * Package-visible, with handler4 and EmailSendThread both built around this activity; while it
	 * is null, every non-empty code is rejected.
	 */
	String verificationCode;
	String email;
	Handler handler4=new EmailResponseHandler(LockControlEmail.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HideService.getInstance().addActivity(this);
		setContentView(R.layout.activity_lock_control_email);
		initViews();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.lock_controlemail_back:
			finish();
			break;
		case R.id.changecontrolpwd_countDown://邮箱发验证码
			try {
				if(HideService.networkType == 3){
					// 离线状态
					ToastUtil.showToast(this, R.string.network_disconnect);
				}else{//指定邮箱
					new EmailSendThread(LockControlEmail.this).start();
					// 300000 ms with a 1000 ms tick blocks resending for five minutes; onDestroy
					// cancels the timer if the screen closes first.
					timer = new EmailCountDownTimer(300000, 1000);
					timer.start();
					countDownButton.setClickable(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.Verification_code_commit://确认
			ToastUtil.hideLoading(this);
			inputCode = codeEdit.getText().toString();
			// For an empty field, getText().toString() gives an empty string, so the isEmpty check
			// is the one that fires.
			if(inputCode==null || inputCode.isEmpty()){
				ToastUtil.showToast(this, R.string.input_code);
			}else{
				if(verificationCode != null){
					if(verificationCode.equals(inputCode)){//判断验证码
						startActivity(new Intent(this, LockResetControlPwd.class));
					}else{
						//验证码错误
						ToastUtil.showToast(this, R.string.verification_error);
					}
				}else{
					//验证码错误
					ToastUtil.showToast(this, R.string.verification_error);
				}


			}
			break;
		}
	}
	/**
	 * 初始化视图
	 */
	private void initViews(){
		backButton = (ImageView) findViewById(R.id.lock_controlemail_back);
		numberEdit=(EditText)findViewById(R.id.changecontrolpwd_getverification_num);
		codeEdit=(EditText)findViewById(R.id.changecontrolpwd_getverification);
		countDownButton=(Button)findViewById(R.id.changecontrolpwd_countDown);
		commitButton=(Button)findViewById(R.id.Verification_code_commit);
		numberText=(TextView)findViewById(R.id.changecontrolpwd_phone_num);

		//显示要发送的邮箱
		numberText.setText(R.string.email_number);
		// Needs a latest user with a non-null mail; LockControlOtherActivity checks the same value
		// before opening this screen.
		email = UserDao.getInstance(this).queryLatestUser().getUserMail();
		// Keeps the first three characters and everything from index 7, with four asterisks in
		// between. Math.min guards short values, so "abcdefghijkl" becomes "abc****hijkl" and
		// "abcde" becomes "abc****".
		StringBuffer nemberbuf = new StringBuffer(email.substring(0, Math.min(3, email.length()))).append("****").append(email.substring(Math.min(7, email.length()), email.length()));
		numberEdit.setText(nemberbuf);
		numberEdit.setEnabled(false);
		//获取焦点
		codeEdit.requestFocus();

		commitButton.setOnClickListener(this);
		countDownButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
		// Cancelling stops onTick and onFinish from touching views of a destroyed activity.
		if(timer != null){
			timer.cancel();
		}
	}
	/**
	 * 倒计时功能
	 */
	class EmailCountDownTimer extends CountDownTimer{
		public EmailCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left, truncated; for example, 125400 ms shows "125s".
			countDownButton.setText(millisUntilFinished/1000+"s");	
		}

		@Override
		public void onFinish() {
			countDownButton.setText(getResources().getString(R.string.again_send));
			//设置可点击
			countDownButton.setClickable(true);
			// Clears the static code in BoxMonitoring when the window expires; the field compared
			// on confirm is this activity's own verificationCode.
			BoxMonitoring.verificationCode=null;
		}


	}

}
