/*
 * Lets the user pick mail or phone as the channel for a verification code. Each tap reads the
 * latest stored user. A non-empty address or number opens LockControlEmail or LockControlPhone,
 * and a missing one shows a MyDialog with the matching not-set message.
 */
package com.galnelix.smartbox.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.monitor.HissFatherActivity;
import com.galnelix.smartbox.monitor.R;

/**
 * 其他方式验证-邮箱，手机验证
 */
public class LockControlOtherActivity extends HissFatherActivity{
	private ImageView backButton;
	private RelativeLayout emailLayout;
	private RelativeLayout phoneLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HideService.getInstance().addActivity(this);
		setContentView(R.layout.activity_lock_control_other);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews(){
		backButton = (ImageView) findViewById(R.id.lock_controlother_back);
		emailLayout=(RelativeLayout)findViewById(R.id.email_changecontrolpwd_rl);
		phoneLayout=(RelativeLayout)findViewById(R.id.phone_changecontrolpwd_rl);

		backButton.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.lock_controlother_back:
				finish();
				break;
			//发送邮件 弹出邮箱
			case R.id.email_changecontrolpwd_rl:
				//查看数据库email是否有数据   有邮箱账号
				String email = UserDao.getInstance(this).queryLatestUser().getUserMail();

				// Null and empty both count as unset. LockControlEmail dereferences this same
				// value, so opening it only with a non-null address keeps that screen working.
				if(email != null && !email.isEmpty()){
					startActivity(new Intent(LockControlOtherActivity.this,LockControlEmail.class));
				}else{
					//弹出提示框， 提示邮箱未设置
					new MyDialog(LockControlOtherActivity.this, R.style.MyDialog,
							getResources().getString(R.string.change_control_pwd_email), "",
							getResources().getString(R.string.confirm), new OtherDialogCancelListener(LockControlOtherActivity.this)).show();;
				}
				break;
			//发送信息 弹出验证码页面
			case R.id.phone_changecontrolpwd_rl:
				//查看数据库phone是否有数据   有 手机账号
				String phone = UserDao.getInstance(this).queryLatestUser().getUserPhone();

				if(phone != null && !phone.isEmpty()){
					startActivity(new Intent(this,LockControlPhone.class));

				}else{
					//弹出提示框， 提示手机未设置
					new MyDialog(LockControlOtherActivity.this, R.style.MyDialog,
							getResources().getString(R.string.change_control_pwd_phone), "",
							getResources().getString(R.string.confirm), new OtherDialogCancelListenerTwo(LockControlOtherActivity.this)).show();;
				}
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
}
