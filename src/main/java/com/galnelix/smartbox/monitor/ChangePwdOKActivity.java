/*
 * Success result screen for a password flow; both its button label and its action depend on
 * HideService.passwordFlow. For "change_pwd" the button and the back key call NetworkUtil.logout
 * with handler30. For "forget_pwd" they call HideService.finishAllActivities and open
 * LoginActivity. The activity registers with HideService on create and removes itself on destroy.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.NetworkUtil;
import com.galnelix.smartbox.util.SkinChangeUtil;

public class ChangePwdOKActivity extends HissFatherActivity{
	private Button okButton;
	private SkinChangeUtil skinChangeUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_pwd_ok);
		skinChangeUtil = new SkinChangeUtil(this);
		HideService.getInstance().addActivity(this);
		initViews();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.change_pwd_ok_bt://返回
			if(HideService.passwordFlow.equals("change_pwd")){
				NetworkUtil.logout(this,handler30);
			}else if(HideService.passwordFlow.equals("forget_pwd")){
				HideService.finishAllActivities();
				startActivity(new Intent(ChangePwdOKActivity.this,LoginActivity.class));
			}
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 返回键
			// Only the first down event of a back press acts, and auto-repeat events of a held key
			// go to the default handling. A first press always returns true, so the default back
			// action that would finish this screen does not run, even when passwordFlow matches
			// neither value.
			if (event.getRepeatCount() == 0) {
				if (HideService.passwordFlow.equals("change_pwd") ){
					NetworkUtil.logout(this,handler30);
				}else if(HideService.passwordFlow.equals("forget_pwd")){
					HideService.finishAllActivities();
					startActivity(new Intent(ChangePwdOKActivity.this,LoginActivity.class));
				}
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Built during construction, before onCreate, so it exists whenever logout is called with it.
	 */
	Handler handler30 = new ChangePwdOKHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}
	private void initViews() {
		okButton = (Button) findViewById(R.id.change_pwd_ok_bt);
		// The label matches the action taken in onClick; for any other passwordFlow value the
		// layout's own text stays.
		if (HideService.passwordFlow.equals("change_pwd") ){
			okButton.setText(R.string.agen_login);
		}else if(HideService.passwordFlow.equals("forget_pwd")){
			okButton.setText(R.string.over);
		}
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.changePwdOK_rl);
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.change_loginPwd_ok_title);
		ImageView imageView = (ImageView) findViewById(R.id.changePwdOK_img);
		TextView changePwdOkTv = (TextView) findViewById(R.id.changePwdOK_tv);
		skinChangeUtil.setViewColor(titleLayout,"main_color");
		skinChangeUtil.setViewBackground(layout, "background_content");
		skinChangeUtil.setImageViewDrawable(imageView, "result_succeed");
		skinChangeUtil.setTextViewColor(changePwdOkTv,"text_deep");
		skinChangeUtil.setViewBackground(okButton, "button_selector_blue");
		//添加点击事件
		okButton.setOnClickListener(this);
	}
}
