/*
 * On creation it reads the connected network's name from WifiManager and shows it beside a
 * password field whose masking can be toggled. When pairing runs here, the Next button starts
 * EasyLink credential sending and an mDNS browse together with a wait bar and a countdown.
 * Whichever listener fires first opens NameEditActivity with the device details and closes this
 * screen. If the countdown ends first, its message reaches handler, which stops every part of the
 * run and opens an error dialog that also closes the screen. The back key and onDestroy stop the
 * same parts.
 */
package com.galnelix.smartbox.monitor;

import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mxchip.easylink.EasyLinkAPI;
import com.mxchip.easylink.FTCListener;
import com.mxchip.jmdns.JmdnsAPI;
import com.mxchip.jmdns.JmdnsListener;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

import org.json.JSONArray;

/**
 * Shows the current Wi-Fi name and takes its password. Depending on HideService.isChangingBoxWifi, it either
 * pairs here with a 40 s limit or hands off to WiFiDeviceListActivity.
 */
public class YesWifi extends HissFatherActivity {

	private ImageView backImage;
	private ImageView hidePwdImage;
	private TextView wifiNameText;
	private EditText wifiPwdEdit;
	Button nextButton;
	String ssid;// 当前连接的SSID
	JmdnsAPI jmdnsApi;
	EasyLinkAPI easyLinkApi;
	private String password;
	MyWaitbar waitBar;
	/**
	 * Created fresh by createTimer for each run and cleared wherever the run stops.
	 */
	CountDownTimer timeoutTimer;
	MyDialog errorDialog;
	String pendingText;
	/**
	 * Tracks the eye toggle; false means the password is masked.
	 */
	private boolean pwdVisible = false;
	private final int waitSeconds = 120;
	private SkinChangeUtil skinChangeUtil;
	private String type = "2";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yes_wifi);

		HideService.getInstance().addActivity(this);

		skinChangeUtil = new SkinChangeUtil(YesWifi.this);

		// A missing TYPE extra replaces the default "2" with null, which is then passed on
		// unchanged to the next screen.
		type = getIntent().getStringExtra("TYPE");
		// 初始化常用控件,并给部分控件绑定监听器
		initViews();

		// 获取连接的WiFi名字
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		String ssidString = info.getSSID().toString();
		// From API 17, getSSID wraps a UTF-8 name in double quotes, so the substring strips one
		// character from each end: the value "HomeNet", quote marks included, becomes HomeNet.
		if (Build.VERSION.SDK_INT >= 17) {
			ssid = ssidString.substring(1, ssidString.length() - 1);
		} else {
			ssid = ssidString;
		}
		Log.i("*************wifiInfo", "" + info.toString());
		Log.i("*************SSID", "" + info.getSSID());
		wifiNameText.setText(ssid);
		Log.i("*************SSID*******text", ssid + "");
	}

	/**
	 * 初始化控件
	 * */
	private void initViews() {
		RelativeLayout rlt = (RelativeLayout) findViewById(R.id.yes_wifi_rlt);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.yes_wifi_title_rl);
		RelativeLayout name = (RelativeLayout) findViewById(R.id.yes_wifi_name);
		RelativeLayout pwd = (RelativeLayout) findViewById(R.id.yes_wifi_pwd);
		backImage = (ImageView) findViewById(R.id.YESWIFI_select_devicetype_back);
		hidePwdImage = (ImageView) findViewById(R.id.YESWIFI_login_hidepwd);
		nextButton = (Button) findViewById(R.id.button1);
		wifiNameText = (TextView) findViewById(R.id.wifiName_et);
		wifiPwdEdit = (EditText) findViewById(R.id.wifiPWD_et);
		TextView name_tv = (TextView) findViewById(R.id.wifiName_tv);
		TextView pwd_tv = (TextView) findViewById(R.id.wifiPWD_tv);
		TextView hint1_tv = (TextView) findViewById(R.id.yes_wifi_hint1);
		TextView hint2_tv = (TextView) findViewById(R.id.yes_wifi_hint2);

		skinChangeUtil.setTextViewColor(name_tv, "edittext_light");
		skinChangeUtil.setTextViewColor(pwd_tv, "edittext_light");
		skinChangeUtil.setTextViewColor(hint1_tv, "text_light");
		skinChangeUtil.setTextViewColor(hint2_tv, "text_light");
		skinChangeUtil.setViewBackground(rlt, "background_content");
		skinChangeUtil.setViewBackground(name, "input_unmodified");
		skinChangeUtil.setViewBackground(pwd, "input_default");
		skinChangeUtil.setViewColor(rl, "main_color");
		skinChangeUtil.setViewBackground(nextButton, "button_selector_blue");

		// 设置监听器
		backImage.setOnClickListener(this);
		hidePwdImage.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.YESWIFI_select_devicetype_back:
			// 返回退出
			finish();
			break;
		case R.id.YESWIFI_login_hidepwd:
			// The eye icon and the input type change together: VISIBLE_PASSWORD shows the text and
			// PASSWORD masks it.
			if (!pwdVisible) {
				pwdVisible = true;
					skinChangeUtil.setImageViewDrawable(hidePwdImage, "word_display_gray");
				wifiPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				pwdVisible = false;
				skinChangeUtil.setImageViewDrawable(hidePwdImage, "word_hide_gray");
				wifiPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			// Keeps the cursor at the end of the text after the input type changes.
			ToastUtil.setCursorToEnd(wifiPwdEdit);
			break;
		case R.id.button1:
			try {
				ToastUtil.hideSoftInput(this);
				// The password is sent exactly as typed and may be empty.
				password = wifiPwdEdit.getText().toString();
				// When isChangingBoxWifi is set, pairing runs on this screen, and the button is disabled so
				// a second tap cannot start a second run. Otherwise the credentials go to
				// WiFiDeviceListActivity.
				if (HideService.isChangingBoxWifi) {
					// 点击后按钮状态为不可用
					nextButton.setClickable(false);
					// As WiFiDeviceListActivity does, the SSID is recorded for NameEditActivity.
					HideService.boxNetworkName = ssid;
					startEasyLinkConfig();
				} else {
					// This screen stays open under WiFiDeviceListActivity, which receives the
					// SSID, the password and the type.
					Intent intent = new Intent(this, WiFiDeviceListActivity.class);
					intent.putExtra("SSID", ssid);
					intent.putExtra("PWD", password);
					intent.putExtra("TYPE", type);
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Every pairing part is stopped and cleared before super.onDestroy, all inside one try. If one
	 * stop throws, the rest are skipped, but super still runs.
	 */
	@Override
	protected void onDestroy() {
		try {
			// Removes the screen from HideService's activity list, matching the addActivity in
			// onCreate.
			HideService.getInstance().removeActivity(this);
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
				timeoutTimer = null;
			}
			if (waitBar != null) {
				waitBar.stopAnimation();
				waitBar = null;
			}
			if (errorDialog != null) {
				errorDialog.dismiss();
				errorDialog = null;
			}
			if (easyLinkApi != null) {
				easyLinkApi.stopFTC();
				easyLinkApi.stopEasyLink();
				easyLinkApi = null;
			}
			if (jmdnsApi != null) {
				jmdnsApi.stopMdnsService();
				jmdnsApi = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * 监听物理返回按钮，停止配网和计时
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event stops the run; held-key repeats skip this block.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			try {
				if (easyLinkApi != null) {
					easyLinkApi.stopFTC();
					easyLinkApi.stopEasyLink();
					easyLinkApi = null;
				}
				if (jmdnsApi != null) {
					jmdnsApi.stopMdnsService();
					jmdnsApi = null;
				}
				if (timeoutTimer != null) {
					timeoutTimer.cancel();
					timeoutTimer = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The base class still handles the key afterwards.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化定时器，并开始联网
	 * */
	final void startEasyLinkConfig() {
		try {
			waitBar = new MyWaitbar(YesWifi.this);
			// Old references are dropped without being stopped, so this relies on no run being
			// active; the disabled Next button limits it to one call.
			easyLinkApi = null;
			jmdnsApi = null;
			timeoutTimer = null;
			// createTimer assigns timeoutTimer, so it must run before start. If it fails, start
			// throws and the outer catch ends setup before EasyLink begins.
			createTimer();
			timeoutTimer.start();
			easyLinkApi = new EasyLinkAPI(YesWifi.this);
			Log.i("------发送的WiFi名字，密码------", ssid + ">>>>>>>>");
			// FTC sends ssid and password. Its callback's work is moved onto the UI thread with
			// runOnUiThread.
			easyLinkApi.startFTC(ssid, password, new FTCListener() {
				@Override
				public void onFTCfinished(String ip, final String properties) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// The 1.5 s pause runs on the UI thread before the next screen
								// opens.
								Thread.sleep(1500);
								// The other path may have opened the name screen already.
								if (isFinishing()) {
									return;
								}
								if (waitBar != null) {
									waitBar.stopAnimation();
								}
								// 跳转NameEditActivity 保存箱子到数据库
								Intent intent = new Intent(YesWifi.this, NameEditActivity.class);
								// This path has no IP, so ADDR is empty and DEVICE carries the FTC
								// properties string.
								intent.putExtra("ADDR", "");
								intent.putExtra("DEVICE", properties.toString());
								intent.putExtra("EASYLINKAPI", "EasyLinkAPI");// 首次配对功能
								intent.putExtra("TYPE", type);
								startActivity(intent);
								finish();
							} catch (InterruptedException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}

				@Override
				public void isSmallMTU(int mtu) {
				}
			});
			jmdnsApi = new JmdnsAPI(this);
			jmdnsApi.startMdnsService("_easylink._tcp.local.", new JmdnsListener() {
				@Override
				public void onJmdnsFind(final JSONArray devices) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								if (isFinishing()) {
									return;
								}
								if (waitBar != null) {
									waitBar.stopAnimation();
								}
								// 跳转NameEditActivity 保存箱子到数据库
								Intent intent = new Intent(YesWifi.this, NameEditActivity.class);
								// Only the first device in the array is used. An empty array
								// throws here after the wait bar has stopped, and the catch leaves
								// this screen open.
								intent.putExtra("ADDR", devices.getJSONObject(0).getString("deviceIP"));
								intent.putExtra("DEVICE", devices.getJSONObject(0).toString());
								intent.putExtra("EASYLINKAPI", "EasyLinkAPI");// 首次配对功能
								intent.putExtra("TYPE", type);
								startActivity(intent);
								finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建定时器
	 * */
	private void createTimer() {
		try {
			// 设置倒计时40s，单位为毫秒
			timeoutTimer = new CountDownTimer(40000L, 1000L) {
				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					Message msg = new Message();
					// The code value travels to handler, which does not read it.
					msg.what = HissConst.CODE_91_EASYLINK_ON_FAILURE;
					handler.sendMessage(msg);
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 联网失败处理
	 * */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// handler is a field initializer, so it exists before createTimer's onFinish can post
			// to it. Any message gets the same handling, because msg.what is not checked. The wait
			// bar, EasyLink, mDNS and the timer are all stopped before the dialog opens.
			try {
				if (waitBar != null) {
					waitBar.stopAnimation();
				}
				if (easyLinkApi != null) {
					easyLinkApi.stopFTC();
					easyLinkApi.stopEasyLink();
					easyLinkApi = null;
				}
				if (jmdnsApi != null) {
					jmdnsApi.stopMdnsService();
					jmdnsApi = null;
				}
				if (timeoutTimer != null) {
					timeoutTimer.cancel();
					timeoutTimer = null;
				}
				showErrorDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 连接失败Dialog提示,提示重新连接
	 */
	final void showErrorDialog() {
		try {
			// errorDialog is kept in a field so that onDestroy can dismiss it.
			errorDialog = new MyDialog(YesWifi.this, R.style.MyDialog, this.getResources().getString(R.string.network_connect_error),
					this.getResources().getString(R.string.cancel), this.getResources().getString(R.string.confirm),
					new MyDialog.InputCallback() {
						@Override
						public void onSure(Dialog dialog) {
							// Confirm reuses the cancel path, so both buttons close this screen.
							onCancel(dialog, null);
						}

						@Override
						public void onCancel(Dialog dialog, EditText editText) {
							// 点击取消按钮退出广播发送重新配对
							errorDialog.dismiss();
							finish();
						}
					});
			errorDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
