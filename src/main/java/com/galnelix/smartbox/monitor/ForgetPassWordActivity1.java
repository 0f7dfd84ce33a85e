/*
 * Opening screen of the forgot-password or change-password flow, where the user picks email or
 * phone. HideService.passwordFlow selects the header and title texts. Tapping a choice records
 * HideService.accountType and HideService.countdownMillis for the next screen, then starts
 * ForgetPassWordActivity2. In the change flow, if the latest stored user has no email or phone for
 * the chosen type, it starts BoundPhoneActivity instead. With networkType equal to 3, either
 * choice only shows a toast.
 */
package com.galnelix.smartbox.monitor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

/**
 * 忘记和修改密码 类型选择
 */
public class ForgetPassWordActivity1 extends HissFatherActivity implements OnClickListener {
	
	private ImageView backImage;
	private TextView headerText;
	private TextView titleText;
	private RelativeLayout emailLayout;
	private RelativeLayout phoneLayout;
	private SkinChangeUtil skinUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; once content has been added,
		// Android throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.activity_forget_password);
		 skinUtil=new SkinChangeUtil(ForgetPassWordActivity1.this);

		//加入Activity集合,以便后期的隐藏使用
		HideService.getInstance().addActivity(this);
		
		initViews();
	}
	
	@Override
	protected void onDestroy() {//资源回收
		super.onDestroy();
		//移除Activity集合,以便后期的隐藏使用
		HideService.getInstance().removeActivity(this);
	}
	
	@SuppressLint("CutPasteId")
	private void initViews() {
		backImage=(ImageView)findViewById(R.id.forgetPwd_back);
		emailLayout=(RelativeLayout)findViewById(R.id.email_change_rl);
		phoneLayout=(RelativeLayout)findViewById(R.id.phone_change_rl);
		titleText=(TextView)findViewById(R.id.flow_getpwd11);
		headerText=(TextView)findViewById(R.id.change_pwd1);
		
		RelativeLayout forgetPwd=(RelativeLayout)findViewById(R.id.forget_pwd1_rl);
		RelativeLayout title=(RelativeLayout)findViewById(R.id.forgetPwd1_title);
		LinearLayout hint_ll=(LinearLayout)findViewById(R.id.forget_pwd1_hint_ll);
		TextView hint_tv1=(TextView)findViewById(R.id.flow_getpwd12);
		TextView hint_tv2=(TextView)findViewById(R.id.flow_getpwd13);
		
		TextView text_mail=(TextView)findViewById(R.id.flow_getpwd1_1n);
		TextView text_mail_num=(TextView)findViewById(R.id.flow_getpwd1_2n);
		
		TextView email_tv=(TextView)findViewById(R.id.email_change_tv);
		TextView phoneNum_tv=(TextView)findViewById(R.id.phone_change_tv);
		ImageView email_iv=(ImageView)findViewById(R.id.email_change_iv);
		ImageView phoneNum_iv=(ImageView)findViewById(R.id.phone_change_iv);
		skinUtil.setImageViewDrawable(phoneNum_iv, "mode_phone");
		skinUtil.setImageViewDrawable(email_iv, "mode_mail");
		skinUtil.setTextViewColor(email_tv, "text_deep");
		skinUtil.setTextViewColor(phoneNum_tv, "text_deep");
		skinUtil.setTextViewColor(text_mail_num, "edittext_deep");
		skinUtil.setTextViewColor(text_mail, "edittext_deep");
		skinUtil.setTextViewColor(hint_tv2, "edittext_deep");
		skinUtil.setTextViewColor(hint_tv1, "edittext_deep");
		skinUtil.setTextViewColor(titleText, "main_color");
		skinUtil.setViewBackground(forgetPwd, "background_content");
		skinUtil.setViewColor(title, "main_color");
		skinUtil.setViewColor(hint_ll, "white_color");
		skinUtil.setViewBackground(emailLayout, "listitem_selector_w");
		skinUtil.setViewBackground(phoneLayout, "listitem_selector_w");
		// Only the exact string "forget_pwd" selects the forgot texts. Any other value, including
		// "change_pwd", selects the change texts.
		if(HideService.passwordFlow.equals("forget_pwd")){
			headerText.setText(R.string.forget_psw);
			titleText.setText(R.string.findpwd_type);
		}else{
			headerText.setText(R.string.change_pwd);
			titleText.setText(R.string.changepwd_type);
		}
		
		backImage.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forgetPwd_back:
			finish();
			break;
		case R.id.email_change_rl://email
			// When networkType equals 3, nothing else happens: no account type is set and no
			// screen opens.
			if(HideService.networkType == 3){
				ToastUtil.showToast(ForgetPassWordActivity1.this, R.string.shcs);
			}else{
				// accountType is set before either screen starts, because ForgetPassWordActivity2
				// reads it to choose its labels, its input type and its format check.
				HideService.accountType="email";
				if (HideService.passwordFlow.equals("change_pwd")) {
					// In the change flow, the stored email of the most recently saved user is
					// checked. An empty one sends the user to BoundPhoneActivity and leaves
					// countdownMillis unchanged.
					if(UserDao.getInstance(ForgetPassWordActivity1.this).queryLatestUser().getUserMail().isEmpty()){
						startActivity(new Intent(ForgetPassWordActivity1.this,BoundPhoneActivity.class));
					}else{
						// Email codes get a 300-second resend countdown: 300*1000 = 300000 ms.
						// ForgetPassWordActivity2 uses this value for its timer.
						HideService.countdownMillis=(int) (300*1000);
						startActivity(new Intent(ForgetPassWordActivity1.this, ForgetPassWordActivity2.class));
					}
				}else{
					HideService.countdownMillis=(int) (300*1000);
					startActivity(new Intent(ForgetPassWordActivity1.this, ForgetPassWordActivity2.class));
				}
			}
			break;
		case R.id.phone_change_rl://phone
			if(HideService.networkType == 3){
				ToastUtil.showToast(ForgetPassWordActivity1.this, R.string.shcs);
			}else{
				HideService.accountType="phone";
				if (HideService.passwordFlow.equals("change_pwd")) {
					// Same check as the email branch, but on the stored phone number.
					if(UserDao.getInstance(ForgetPassWordActivity1.this).queryLatestUser().getUserPhone().isEmpty()){
						startActivity(new Intent(ForgetPassWordActivity1.this,BoundPhoneActivity.class));
					}else{
						// Phone codes get a 60-second countdown: 60*1000 = 60000 ms.
						HideService.countdownMillis=(int) (60*1000);
						startActivity(new Intent(ForgetPassWordActivity1.this, ForgetPassWordActivity2.class));
					}
				}else{
					HideService.countdownMillis=(int) (60*1000);
					startActivity(new Intent(ForgetPassWordActivity1.this, ForgetPassWordActivity2.class));
				}
			}
			break;
		}
	}
}
