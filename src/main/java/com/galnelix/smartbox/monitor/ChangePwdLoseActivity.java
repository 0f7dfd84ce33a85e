/*
 * Failure result screen for a password flow. The back icon and the retry button both read
 * HideService.passwordFlow. For "change_pwd" they call HideService.finishAllActivities and open
 * PersonalInfomationActivity; for "forget_pwd" they do the same but open ForgetPassWordActivity1.
 * For any other value the click does nothing here. The activity registers with HideService on
 * create and removes itself on destroy.
 */
package com.galnelix.smartbox.monitor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;

public class ChangePwdLoseActivity extends HissFatherActivity {
	private Button loseButton;
	private ImageView backIcon;
	private SkinChangeUtil skinChangeUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd_lose);
		skinChangeUtil = new SkinChangeUtil(this);
		HideService.getInstance().addActivity(this);
		initViews();
	}
	
	@Override
	public void onClick(View v) {
		 // setOnClickListener(this) in initViews compiles only because HissFatherActivity is
		 // itself a View.OnClickListener; its handling runs first, then the ids below.
		 super.onClick(v);
		switch (v.getId()) {
		case R.id.change_loginPwd_lose_back://返回
			if (HideService.passwordFlow.equals("change_pwd") ){
				HideService.finishAllActivities();
				startActivity(new Intent(ChangePwdLoseActivity.this,PersonalInfomationActivity.class));
			} else if(HideService.passwordFlow.equals("forget_pwd")){
				HideService.finishAllActivities();
				startActivity(new Intent(ChangePwdLoseActivity.this,ForgetPassWordActivity1.class));
			}
			break;
		// Retry takes exactly the same branches as the back icon, so both controls lead to the
		// same screen for a given flow.
		case R.id.change_pwd_lose_bt://再试一次
			if (HideService.passwordFlow.equals("change_pwd") ){
				HideService.finishAllActivities();
				startActivity(new Intent(ChangePwdLoseActivity.this,PersonalInfomationActivity.class));
			} else if(HideService.passwordFlow.equals("forget_pwd")){
				HideService.finishAllActivities();
				startActivity(new Intent(ChangePwdLoseActivity.this,ForgetPassWordActivity1.class));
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
	/**
	 * Silences Android lint's CutPasteId check, which flags findViewById results that look copied
	 * and reused with the wrong id.
	 */
	@SuppressLint("CutPasteId")
	private void initViews() {
		backIcon = (ImageView) findViewById(R.id.change_loginPwd_lose_back); 
		loseButton = (Button) findViewById(R.id.change_pwd_lose_bt);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.changePwdLose_rl);
		RelativeLayout titleLayout=(RelativeLayout) findViewById(R.id.change_loginPwd_lose_title);
		ImageView imageView=(ImageView) findViewById(R.id.changePwdLose_img);
		TextView changePwdLoseTv=(TextView) findViewById(R.id.changePwdLose_tv);
		// Title, background, image, text and button are all styled through skinChangeUtil, which
		// onCreate creates before calling initViews.
		skinChangeUtil.setViewColor(titleLayout,"main_color");
		skinChangeUtil.setViewBackground(layout, "background_content");
		skinChangeUtil.setImageViewDrawable(imageView, "result_lose");
		skinChangeUtil.setTextViewColor(changePwdLoseTv,"text_deep");
		skinChangeUtil.setViewBackground(loseButton, "button_selector_blue");
		//添加点击事件
		backIcon.setOnClickListener(this);
		loseButton.setOnClickListener(this);
	}
}
