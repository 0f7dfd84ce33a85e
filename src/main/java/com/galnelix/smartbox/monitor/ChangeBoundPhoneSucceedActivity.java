/*
 * Success screen that receives the new value and a skip type as intent extras and shows the value
 * masked. While building the views, it writes the new email or phone into the local record of the
 * latest user, keyed by that user's login name. If skipType is "重新登陆", the back image is hidden
 * and commit logs out through NetworkUtil with handler25, opens LoginActivity and finishes every
 * activity HideService tracks. Otherwise commit opens ChooseDevice.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.db.UserInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.NetworkUtil;
import com.galnelix.smartbox.util.SkinChangeUtil;

public class ChangeBoundPhoneSucceedActivity extends HissFatherActivity {
	private ImageView backImage;
	private TextView pwdLabel;
	private Button commitButton;
	private ImageView successImage;
	private TextView tipText;
	private TextView numberTitle;
	private TextView numberLabel;

	private SkinChangeUtil skinUtil;
	private String number;
	private String skipType;
	private String maskedNumber;
	private SharedPreferences prefs;
	
	Handler handler25 = new ChangeBoundPhoneSucceedHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_bound_phone_succeed);
		HideService.getInstance().addActivity(this);
		// Both extras are required: number is dereferenced on the next line, and skipType in
		// initViews and onClick.
		number = getIntent().getStringExtra("number");
		skipType = getIntent().getStringExtra("skipType");
		// Values shorter than seven characters are shown unmasked. Longer ones keep the first
		// three characters and everything from index 7: "13812345678" becomes "138****5678",
		// "abc12" stays "abc12".
		maskedNumber = number.length() < 7 ? number : new StringBuilder().append(number.substring(0,3)).append("****").append(number.substring(7, number.length())).toString();
		prefs = getSharedPreferences("sharedpreferences", MODE_PRIVATE);
		skinUtil = new SkinChangeUtil(this);
		initViews();
	}

	/** 返回跳转到个人信息界面 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.changeboundPhone_succeed_back2:
			Intent switchpage11 = new Intent(this, PersonalInfomationActivity.class);
			startActivity(switchpage11);
			this.finish();
			break;
		case R.id.changebound_succeed_commit:
			// Compared with an exact literal, so the caller must pass that same string to trigger
			// the logout path.
			if(skipType.equals("重新登陆")){
				NetworkUtil.logout(this, handler25);
				Intent loginIntent = new Intent(this,LoginActivity.class);
				startActivity(loginIntent);
				// LoginActivity is started before the tracked activities are finished, including
				// this one.
				HideService.finishAllActivities();
			}else{
				Intent switchpage1 = new Intent(this, ChooseDevice.class);
				startActivity(switchpage1);
				this.finish();
			}
			break;
		}
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.changeboundPhone_succeed_back2);
		// The title back image is hidden when a new login is required, leaving commit as the
		// on-screen way forward.
		if(skipType.equals("重新登陆")){
			backImage.setVisibility(View.INVISIBLE);
		}else{
			backImage.setVisibility(View.VISIBLE);
		}
		successImage = (ImageView) findViewById(R.id.changebound_succeed_img);
		pwdLabel = (TextView) findViewById(R.id.changeboundPhone_succeed_pwd2);
		tipText = (TextView) findViewById(R.id.changebound_succeed_tv1);
		numberTitle = (TextView) findViewById(R.id.changebound_succeed_tv2);
		numberLabel = (TextView) findViewById(R.id.changebound_succeed_tv3);
		numberLabel.setText(maskedNumber);
		commitButton = (Button) findViewById(R.id.changebound_succeed_commit);

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.change_boundPhone_rl);
		RelativeLayout tl = (RelativeLayout) findViewById(R.id.changeboundPhone_succeed_title2);
		skinUtil.setViewBackground(rl, "background_content");
		skinUtil.setViewColor(tl, "main_color");

		// Phone image is the default; the branch below sets the image again for either account
		// type.
		skinUtil.setImageViewDrawable(successImage, "binding_phone2");
		skinUtil.setTextViewColor(tipText, "text_deep");
		skinUtil.setTextViewColor(numberTitle, "text_deep");
		skinUtil.setTextViewColor(numberLabel, "text_orange");
		skinUtil.setTextViewColor(commitButton, "white_color");
		skinUtil.setViewBackground(commitButton, "button_selector_blue");

		String loginName = UserDao.getInstance(this).queryLatestUser().getLoginName();
		// A fresh UserInfo carrying only the new email or phone is handed to UserDao.updateUser
		// under the latest user's login name. How the other fields are treated is up to
		// updateUser.
		UserInfo user = new UserInfo();
		if (HideService.accountType.equals("email")) {
			skinUtil.setImageViewDrawable(successImage, "binding_mail2");
			pwdLabel.setText(R.string.change_bound_email);
			tipText.setText(R.string.change_email_bound_ok);
			numberTitle.setText(R.string.bound_email_number);
			user.setUserMail(number);
			UserDao.getInstance(this).updateUser(loginName, user);
		} else {
			skinUtil.setImageViewDrawable(successImage, "binding_phone2");
			pwdLabel.setText(R.string.change_bound_phone);
			tipText.setText(R.string.change_phone_bound_ok);
			numberTitle.setText(R.string.bound_phone_number);
			user.setUserPhone(number);
			UserDao.getInstance(this).updateUser(loginName, user);
		}

		backImage.setOnClickListener(this);
		commitButton.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}
}
