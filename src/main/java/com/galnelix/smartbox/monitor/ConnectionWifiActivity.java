/*
 * Shows a Wi-Fi setup screen whose picture and text depend on the "TYPE" extra. The back image and
 * the next button both use this activity's onClick. Next goes to NoWifi or YesWifi depending on
 * HideService.networkType, and the type is passed on to YesWifi. The activity joins HideService's
 * activity list in onCreate and leaves it in onDestroy.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.SkinChangeUtil;

public class ConnectionWifiActivity extends HissFatherActivity {
	private ImageView wifiListImage;
	private ImageView deviceTypeBack;
	/**
	 * Row that gets a WifiToggleClickListener built with this activity; that listener's behaviour
	 * is defined outside this file.
	 */
	private View checkAllLayout;
	/**
	 * nextButton, checkText and checkStatus are package-visible, so other classes in this package,
	 * such as the listener given this activity, can read them.
	 */
	Button nextButton;
	TextView checkText;
	private TextView connectionWifiText;
	protected static final String TAG = "ConnectionWifiActivity。。。。";
	private AnimationDrawable animation;
	/**
	 * The "2" default is replaced in onCreate by getStringExtra, which yields null when the extra
	 * is absent.
	 */
	private String type = "2";// 设备类型
	/**
	 * Stays false in this class, so the next button starts out not clickable.
	 */
	boolean clickable = false;
	CheckBox checkStatus;
	private SkinChangeUtil skinChangeUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connection_wifi);
		HideService.getInstance().addActivity(this);
		Intent intent = getIntent();
		type = intent.getStringExtra("TYPE");
		skinChangeUtil = new SkinChangeUtil(this);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.connection_wifi_rlt);
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.connection_wifi_title_rl);
		checkAllLayout = findViewById(R.id.check_all_ll);
		checkAllLayout.setOnClickListener(new WifiToggleClickListener(this));
		wifiListImage = (ImageView) findViewById(R.id.wifi_list_img);
		deviceTypeBack = (ImageView) findViewById(R.id.select_devicetype_back);
		nextButton = (Button) findViewById(R.id.next_btn);
		checkStatus = (CheckBox) findViewById(R.id.check_status);
		checkText = (TextView) findViewById(R.id.check_text);
		connectionWifiText = (TextView) findViewById(R.id.connection_wifi_tv);
		skinChangeUtil.setTextViewColor(connectionWifiText, "text_deep");
		skinChangeUtil.setViewBackground(rl, "background_content");
		skinChangeUtil.setViewColor(rlTitle, "main_color");
		skinChangeUtil.setViewBackground(nextButton, "button_selector_blue");
		skinChangeUtil.setTextViewColor(checkText, "text_deep");
		// "1" and any other value, including null, both show an animated picture but use different
		// drawables; "LK" shows a lock image and lock texts and starts no animation.
		if (type!=null&&type.equals("1")) {
			wifiListImage.setImageResource(R.drawable.configuration_wifi01);
			// The cast requires the drawable resource to be an animation list; any other drawable
			// type throws ClassCastException here.
			animation = (AnimationDrawable) wifiListImage.getDrawable();
			animation.start();
			checkText.setText(getResources().getString(
					R.string.connection_wifi_text1));
		} else if(type!=null&&type.equals("LK")){
			wifiListImage.setImageResource(R.drawable.adddevice_first_voice);
			connectionWifiText.setText(R.string.lock_connection_wifi);
			checkText.setText(getResources().getString(
					R.string.lock_connection_wifi_bt));			
		}else{
			wifiListImage.setImageResource(R.drawable.configuration_wifi02);
			animation = (AnimationDrawable) wifiListImage.getDrawable();
			animation.start();
			checkText.setText(getResources().getString(
					R.string.connection_wifi_text1));
		}
		deviceTypeBack.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// Listener is set first and clicks are then disabled, so onClick fires for next only after
		// something makes the button clickable.
		nextButton.setClickable(clickable);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_devicetype_back:
			finish();
			break;
		case R.id.next_btn:
			// Any network type other than 1 leads to NoWifi and also closes this screen; with type
			// 1 this screen stays on the back stack under YesWifi.
			if (HideService.networkType != 1) {
				Intent intentNO = new Intent();
				intentNO.setClass(ConnectionWifiActivity.this, NoWifi.class);
				startActivity(intentNO);
				finish();
				break;
			}
			Intent intent = new Intent();
			intent.setClass(ConnectionWifiActivity.this, YesWifi.class);
			// Forwards the type exactly as received, which may be null.
			intent.putExtra("TYPE", type);
			startActivity(intent);
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(ConnectionWifiActivity.this);
	}

}
