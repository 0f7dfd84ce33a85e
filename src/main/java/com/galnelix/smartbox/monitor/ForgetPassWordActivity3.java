/*
 * Final screen of the password flow, where the user enters the new password. onCreate reads the
 * user id from the extra "change_user_id", sets up the views and opens the "sharedpreferences"
 * preferences. The eye icon switches the password field between hidden and visible input. The
 * confirm button checks the text. If it passes, the screen shows a wait bar, hides the keyboard
 * and starts ChangePwdThread with this activity; handler41 is also built around this activity.
 */
package com.galnelix.smartbox.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

/**
 * 重置密码的Activity
 */
public class ForgetPassWordActivity3 extends HissFatherActivity implements OnClickListener {
	
	private ImageView backImage;
	private ImageView showPwdImage;
	private EditText passwordEdit;
	private Button confirmButton;
	private SkinChangeUtil skinUtil;
	private TextView titleView;
	
	SharedPreferences prefs;
	String newPassword;
	String userId;
	MyWaitbar waitBar;
	
	/**
	 * Starts false, matching the hide icon set in initViews. Each eye tap flips it and sets the
	 * icon and input type to match.
	 */
	private boolean passwordVisible=false;
	
	Handler handler41=new ChangePwdHandler(ForgetPassWordActivity3.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_change_pwd);
		 skinUtil=new SkinChangeUtil(ForgetPassWordActivity3.this);

		//加入Activity集合,以便后期的隐藏使用
		HideService.getInstance().addActivity(this);
		
		userId=getIntent().getStringExtra("change_user_id");
		initViews();
		
		// Opened after initViews in private mode, which limits the preference file to this app.
		prefs=getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changePwd_back:
			finish();
			break;
		case R.id.changePwd_show_img://显示或者隐藏密码
			if(passwordVisible){
				passwordVisible=false;
				skinUtil.setImageViewDrawable(showPwdImage, "word_hide_gray");
				// Combining the text class with the password variation masks the characters; the
				// visible-password variation in the other branch shows them.
				passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | 
										  InputType.TYPE_CLASS_TEXT);
			}else{
				passwordVisible=true;
				skinUtil.setImageViewDrawable(showPwdImage, "word_display_gray");
				passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | 
										  InputType.TYPE_CLASS_TEXT);
			}
			// Changing the input type can move the cursor, so it is put back at the end of the
			// text.
			ToastUtil.moveCursorToEnd(passwordEdit);
			break;
		case R.id.sure_changePwd_btn://确定修改密码
			newPassword=passwordEdit.getText().toString();
			// Empty text shows one toast. Otherwise, a length outside 6 to 20 inclusive, or text
			// that fails ToastUtil.isValidPassword, shows another. For example, 5 or 21 characters
			// fail, while 6 or 20 pass if the pattern check also passes.
			if(newPassword.isEmpty()||newPassword==null){
				ToastUtil.showToast(ForgetPassWordActivity3.this, R.string.input_new_login);
			}else if(newPassword.length()>20||newPassword.length()<6
						||!ToastUtil.isValidPassword(newPassword)){
				ToastUtil.showToast(ForgetPassWordActivity3.this, R.string.pwd_limit);
			}else{
				waitBar=new MyWaitbar(ForgetPassWordActivity3.this, 60);
				ToastUtil.hideKeyboard(ForgetPassWordActivity3.this);
				// newPassword already holds the checked text when ChangePwdThread starts with this
				// activity.
				new ChangePwdThread(ForgetPassWordActivity3.this).start();
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {//资源回收
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}
	
	private void initViews() {
		backImage=(ImageView)findViewById(R.id.changePwd_back);
		showPwdImage=(ImageView)findViewById(R.id.changePwd_show_img);
		passwordEdit=(EditText)findViewById(R.id.changePwd_et);
		confirmButton=(Button)findViewById(R.id.sure_changePwd_btn);
		titleView=(TextView)findViewById(R.id.change_pwd3);
		skinUtil.setImageViewDrawable(showPwdImage, "word_hide_gray");
		
		RelativeLayout render=(RelativeLayout)findViewById(R.id.forgetPwd3_rl);
		RelativeLayout title=(RelativeLayout)findViewById(R.id.changePwd_title);
		LinearLayout pwd_hint_ll=(LinearLayout)findViewById(R.id.change_pwd_hint);
		RelativeLayout pwd_et=(RelativeLayout)findViewById(R.id.changePwd_rlt);
		
		TextView hint_tv=(TextView)findViewById(R.id.forgetPwd_hint_tv1);
		TextView hint_tv1=(TextView)findViewById(R.id.forgetPwd_hint_tv2);
		TextView hint_tv2=(TextView)findViewById(R.id.forgetPwd_hint_tv3);
		TextView hint_tv3=(TextView)findViewById(R.id.forgetPwd_hint_tv4);
		TextView hint_tv4=(TextView)findViewById(R.id.forgetPwd_hint_tv5);
		TextView hint_tv5=(TextView)findViewById(R.id.change_pwd_hint_pwd_type);
		skinUtil.setTextViewColor(hint_tv5, "text_light");
		skinUtil.setTextViewColor(hint_tv4, "main_color");
		skinUtil.setTextViewColor(hint_tv3, "edittext_deep");
		skinUtil.setTextViewColor(hint_tv2, "edittext_deep");
		skinUtil.setTextViewColor(hint_tv1, "edittext_deep");
		skinUtil.setTextViewColor(hint_tv, "edittext_deep");
		skinUtil.setViewBackground(render, "background_content");
		skinUtil.setViewColor(title, "main_color");
		skinUtil.setViewColor(pwd_hint_ll, "white_color");
		// The password box always uses the selected-input background, because no focus listener
		// swaps it on this screen.
		skinUtil.setViewBackground(pwd_et, "input_selected");
		skinUtil.setViewBackground(confirmButton, "button_selector_blue");
		skinUtil.setTextViewColor(confirmButton, "text_white");
		skinUtil.setTextViewColor(passwordEdit, "edittext_deep");
		// Only "forget_pwd" selects the forgot texts; any other passwordFlow value gives the
		// change texts.
		if(HideService.passwordFlow.equals("forget_pwd")){
			titleView.setText(getResources().getString(R.string.forget_psw));
			hint_tv.setText(getResources().getString(R.string.findpwd_type));
		}else{
			titleView.setText(getResources().getString(R.string.change_pwd));
			hint_tv.setText(getResources().getString(R.string.changepwd_type));
		}
		
		backImage.setOnClickListener(ForgetPassWordActivity3.this);
		showPwdImage.setOnClickListener(ForgetPassWordActivity3.this);
		confirmButton.setOnClickListener(ForgetPassWordActivity3.this);
	}
}
