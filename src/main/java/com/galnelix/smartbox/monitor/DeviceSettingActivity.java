/*
 * Collects a device name and a six-digit control password and validates both. It sends the MD5 hex
 * of the password, and the form of the request depends on the device type. ServerApi requests and
 * AddDeviceThread2 are all given, directly or through this activity, the static handler36, which
 * is created before the views. Focus changes switch each input's frame between default and
 * selected backgrounds.
 */
package com.galnelix.smartbox.monitor;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.TimeTokenUtil;
import com.galnelix.smartbox.util.ToastUtil;

/**
 * Names a device and sets its six-digit control password. The request sent depends on
 * HideService.addDeviceType.
 */
public class DeviceSettingActivity extends HissFatherActivity implements
		View.OnClickListener, View.OnFocusChangeListener {
	private ImageView backButton;
	private RelativeLayout deviceNameLayout;
	private RelativeLayout controlPwdLayout;
	private EditText deviceNameEdit;
	private EditText controlPwdEdit;
	private Button controlPwdButton;
	private ImageView hidePwdImage;
	private String controlPwd;
	private boolean pwdVisible = false;
	String deviceName;
	MyWaitbar waitbar;
	private SkinChangeUtil skinChangeUtil;
	String encryptedPwd;
	int timeout = 1000;
	/**
	 * Static and replaced on each onCreate, so it always refers to the handler of the most
	 * recently created instance.
	 */
	public static Handler handler36;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_setting);
		skinChangeUtil = new SkinChangeUtil(this);
		HideService.getInstance().addActivity(this);
		// The handler must exist before any click can start a request that reports to it.
		initHandler();
		initViews();
	}
	private void initHandler() {
		handler36 = new BoxInitHandler(this);
	}
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.device_setting_back);
		deviceNameLayout = (RelativeLayout) findViewById(R.id.device_setting_devicename_rlt);
		controlPwdLayout = (RelativeLayout) findViewById(R.id.device_setting_deviccontrlpwd_rlt);
		deviceNameEdit = (EditText) findViewById(R.id.device_setting_devicename);
		ToastUtil.initEditText(this, deviceNameEdit);
		controlPwdEdit = (EditText) findViewById(R.id.device_setting_deviccontrlpwd);
		controlPwdButton = (Button) findViewById(R.id.device_setting_controlpwd_btn);
		hidePwdImage = (ImageView) findViewById(R.id.devicesetting_hidepwd);
		RelativeLayout addLayout = (RelativeLayout) findViewById(R.id.deviceSetting_rl);
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.device_setting_title);
		TextView change01 = (TextView) findViewById(R.id.device_name);
		TextView change02 = (TextView) findViewById(R.id.device_control_pwd);
		skinChangeUtil.setTextViewColor(change01, "edittext_deep");
		skinChangeUtil.setTextViewColor(change02, "edittext_deep");		

		skinChangeUtil.setViewBackground(addLayout, "background_content");
		skinChangeUtil.setViewColor(titleLayout, "main_color");
		skinChangeUtil.setViewBackground(deviceNameLayout, "input_default");
		skinChangeUtil.setViewBackground(controlPwdLayout, "input_default");
		skinChangeUtil.setViewBackground(controlPwdButton, "button_selector_blue");
		skinChangeUtil.setTextViewColor(controlPwdButton, "white_color");
		skinChangeUtil.setTextViewColor(deviceNameEdit, "edittext_deep");
		skinChangeUtil.setTextViewColor(controlPwdEdit, "edittext_deep");
		skinChangeUtil.setImageViewDrawable(hidePwdImage, "word_hide_gray");
		

		backButton.setOnClickListener(this);
		controlPwdButton.setOnClickListener(this);
		hidePwdImage.setOnClickListener(this);

		deviceNameEdit.setOnFocusChangeListener(this);
		controlPwdEdit.setOnFocusChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (waitbar != null) {
			waitbar.stopAnimation();
		}
		HideService.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.device_setting_back:
			finish();
			break;
		case R.id.devicesetting_hidepwd:
			// Each tap flips between visible and masked input and swaps the eye icon to match.
			if (pwdVisible == false) {
				pwdVisible = true;
				skinChangeUtil.setImageViewDrawable(hidePwdImage, "word_display_gray");
				controlPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				pwdVisible = false;
				skinChangeUtil.setImageViewDrawable(hidePwdImage, "word_hide_gray");
				controlPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			// Keeps the caret at the end after the input type changes.
			ToastUtil.moveCursorToEnd(controlPwdEdit);
			break;
		case R.id.device_setting_controlpwd_btn:
			try {
				ToastUtil.hideKeyboard(DeviceSettingActivity.this);
				// Type 3 is rejected before any input is read; the other types go on to
				// validation.
				if (HideService.networkType == 3) {
					ToastUtil.showToast(DeviceSettingActivity.this,
							R.string.network_disconnect);
					return;// 把这个方法结束就可以了。
				}
				deviceName = this.deviceNameEdit.getText().toString();
				controlPwd = this.controlPwdEdit.getText().toString();
				if (deviceName.isEmpty()) {
					ToastUtil.showToast(this, R.string.input_box_name);
					return;
				}
				if (controlPwd.isEmpty()) {
					ToastUtil.showToast(this, R.string.input_control_password);
					return;
				}
				// Exactly six characters, all passing ToastUtil.isNumeric: "123456" passes, while
				// "12345" fails on length and "12a456" fails on content.
				if (!(controlPwd.length() == 6 && ToastUtil.isNumeric(controlPwd))) {
					ToastUtil.showToast(this, R.string.pwd_limit_num);
					return;
				}
				// Shown before the type dispatch. An unmatched addDeviceType sends nothing, but the
				// wait bar remains.
				waitbar = new MyWaitbar(DeviceSettingActivity.this, 60);
				// Only the MD5 hex digest of the password is sent, never the typed digits.
				encryptedPwd = TimeTokenUtil.md5Hex(controlPwd);
				// 判断属于哪种设备类型
				if (HideService.addDeviceType.equals("hiss")) {
					ServerApi.initNonBox(encryptedPwd, deviceName, null, null, null, null, handler36);
				} else if (HideService.addDeviceType.equals("WiFiBox")) {
					// WiFiBox and Lock send the box network name and current box IP; hiss and
					// Lock_HN send nulls for both.
					ServerApi.initNonBox(encryptedPwd, deviceName,
							HideService.boxNetworkName,
							HideService.currentBoxIp, null, null, handler36);
				} else if (HideService.addDeviceType.equals("Lock")) {
					ServerApi.initNonBox(encryptedPwd, deviceName,
							HideService.boxNetworkName,
							HideService.currentBoxIp, null, null, handler36);
				}else if (HideService.addDeviceType.equals("Lock_HN")) {
					ServerApi.initNonBox(encryptedPwd, deviceName,
							null,
							null, null, null, handler36);
				}else if (HideService.addDeviceType.equals("Camera")) {
					new AddDeviceThread2(DeviceSettingActivity.this)
							.start();// 启动异步添加设备
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.device_setting_devicename:
			// Reads focus from the field rather than the hasFocus argument; for the view that
			// changed, both give the same answer.
			if (!deviceNameEdit.hasFocus()) {
				skinChangeUtil.setViewBackground(deviceNameLayout, "input_default");					
			} else {
				skinChangeUtil.setViewBackground(deviceNameLayout, "input_selected");			
			}
			break;
		case R.id.device_setting_deviccontrlpwd:
			if (!controlPwdEdit.hasFocus()) {
				skinChangeUtil.setViewBackground(controlPwdLayout, "input_default");		
			} else {
				skinChangeUtil.setViewBackground(controlPwdLayout, "input_selected");			
			}
			break;
		}
	}
}
