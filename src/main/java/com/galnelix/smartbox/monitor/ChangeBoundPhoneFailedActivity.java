/*
 * Failure screen for a bind change. The title, image and message depend on
 * HideService.accountType. Back returns to PersonalInfomationActivity, and retry starts over at
 * ChangeBoundPhoneActivity. Both paths finish this screen so it does not stay on the stack.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;

public class ChangeBoundPhoneFailedActivity extends HissFatherActivity {
	private ImageView backImage;
	private TextView pwdLabel;
	private Button retryButton;
	private ImageView resultImage;
	private TextView resultText;

	private SkinChangeUtil skinUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_bound_phone_failed);
		HideService.getInstance().addActivity(this);
		skinUtil = new SkinChangeUtil(this);
		initViews();
	}

	/** 返回跳转到个人信息界面 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Each case also matches a second id. In initViews, listeners are set only on
		// changeboundPhone_failed_back2 and change_bound_failed_commit.
		case R.id.bound_resultfailed_back:
		case R.id.changeboundPhone_failed_back2:
			Intent switchpage11 = new Intent(this, PersonalInfomationActivity.class);
			startActivity(switchpage11);
			this.finish();
			break;
		case R.id.bound_resultfailed_commit://再试一次
		case R.id.change_bound_failed_commit:
			// Retry goes back to the first step, so a fresh code must be requested for the current
			// number.
			Intent switchpage1 = new Intent(this, ChangeBoundPhoneActivity.class);
			startActivity(switchpage1);
			this.finish();
			break;
		}
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.changeboundPhone_failed_back2);
		pwdLabel = (TextView) findViewById(R.id.changeboundPhone_failed_pwd2);
		resultImage = (ImageView) findViewById(R.id.change_bound_failed_img);
		resultText = (TextView) findViewById(R.id.change_bound_failed_tv);
		retryButton = (Button) findViewById(R.id.change_bound_failed_commit);

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.change_boundphone_failed_rl);
		RelativeLayout titleRl = (RelativeLayout) findViewById(R.id.changeboundPhone_failed_title2);
		skinUtil.setViewBackground(rl, "background_content");
		skinUtil.setViewColor(titleRl, "main_color");

		// Phone image is set as a default here, then set again in whichever account-type branch
		// runs below.
		skinUtil.setImageViewDrawable(resultImage, "binding_phone1");
		skinUtil.setTextViewColor(resultText, "text_deep");
		skinUtil.setTextViewColor(retryButton, "white_color");
		skinUtil.setViewBackground(retryButton, "button_selector_blue");
		// Any account type other than "email" gets the phone texts and image.
		if (HideService.accountType.equals("email")) {
			pwdLabel.setText(R.string.bound_mail);
			skinUtil.setImageViewDrawable(resultImage, "binding_mail1");
			resultText.setText(R.string.bound_email_error);
		} else {
			pwdLabel.setText(R.string.bound_phone);
			skinUtil.setImageViewDrawable(resultImage, "binding_phone1");
			resultText.setText(R.string.bound_phone_error);
		}

		backImage.setOnClickListener(this);
		retryButton.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}
}
