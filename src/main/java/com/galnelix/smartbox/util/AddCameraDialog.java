/*
 * Dialog shown while a camera's Wi-Fi is being configured: on creation it loads its layout,
 * obtains the EZOpenSDK instance, starts the waiting animation and launches StartConfigWifiThread;
 * stopping the dialog stops the SDK's Wi-Fi configuration and clears both flags. The ssid,
 * password and verifyCode come from the five-argument constructor; the one-argument form leaves
 * them null.
 */
package com.galnelix.smartbox.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.galnelix.smartbox.monitor.R;

public class AddCameraDialog extends Dialog {
	private ImageView waitingImageView;

	private AnimationDrawable waitingAnimation;

	TextView waitingTextView;

	ImageView progressImageView;

	boolean isConfiguring = false;

	boolean isStarted = false;

	EZOpenSDK openSDK;

	String ssid;
	String password;

	/**
	 * Field initializers run before the constructor body, so this handler and wifiConfigCallback
	 * receive the dialog before ssid, password and context are assigned.
	 */
	Handler handler = new AddCameraHandler(this);

	Context context;

	String verifyCode;

	public AddCameraDialog(Context context) {
		super(context);
	}

	public AddCameraDialog(Context context, int theme, String ssid,
			String password, String verifyCode) {
		super(context, R.style.MyDialog);
		this.ssid = ssid;
		this.password = password;
		this.context = context;
		this.verifyCode = verifyCode;
	}

	EZOpenSDKListener.EZStartConfigWifiCallback wifiConfigCallback = new WifiConfigCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_camera_dialog);
		openSDK = EZOpenSDK.getInstance();
		initViews();
		new StartConfigWifiThread(this).start();
	}

	private void initViews() {
		waitingTextView = (TextView) this
				.findViewById(R.id.add_camera_waiting_tv);
		progressImageView = (ImageView) this
				.findViewById(R.id.add_camera_progress_iv);
		waitingImageView = (ImageView) this
				.findViewById(R.id.add_camera_waiting_iv);
		// The waiting image's background must be an AnimationDrawable, or this cast throws.
		waitingAnimation = (AnimationDrawable) waitingImageView.getBackground();
        waitingAnimation.start();
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		// openSDK stays null until onCreate runs.
		if (openSDK != null) {
            openSDK.stopConfigWiFi();
        }
		isStarted = false;
        isConfiguring = false;
	}
}
