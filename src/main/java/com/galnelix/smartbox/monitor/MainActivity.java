/*
 * Splash screen. onCreate picks fallbackIntent from the firstStart flag, starts the background
 * service, then branches on loginStatus. A logged-in user triggers a version check whose reply
 * goes to LoginResultHandler2; anyone else gets SplashDelayRunnable on a new thread.
 * AdCountDownTimer shows the whole seconds left in skipView and opens ChooseDevice when it
 * finishes.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;

/**
 * 启动页：启动后台服务，已登录时检查版本并自动登录，否则 3 秒后进入引导页（首次启动）或登录页
 */
public class MainActivity extends HissFatherActivity {
	/** The screen opened when nobody is logged in, or when auto-login fails. */
	Intent fallbackIntent;
	SharedPreferences preferences;
	Handler handler = new LoginResultHandler2(this);
	CountDownTimer countDownTimer;
	View advertisementView;
	View skipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		advertisementView = findViewById(R.id.main_advertisement);
		skipView = findViewById(R.id.main_skip);
		advertisementView.setOnClickListener(new AdvertisementClickListener2(this));
		skipView.setOnClickListener(new ChooseDeviceClickListener2(this));
		preferences = getSharedPreferences("sharedpreferences", MODE_PRIVATE);
		// 首次启动先看引导页，之后直接进入登录页
		if (preferences.getBoolean("firstStart", true)) {
			// commit() writes synchronously, so only the very first launch ever sees the boot
			// page.
			preferences.edit().putBoolean("firstStart", false).commit();
			fallbackIntent = new Intent(this, BootPageActivity.class);
		} else {
			fallbackIntent = new Intent(this, LoginActivity.class);
		}
		// run() is called directly, so the service start runs on the UI thread, not on a new one.
		new ServiceStartRunnable(this).run();
		// The status is stored as the string "true", not a boolean; any other value counts as
		// logged out.
		if ("true".equals(preferences.getString("loginStatus", "false"))) {
			String versionCode = "";
			try {
				// If the package lookup fails, versionCode stays empty and is still sent.
				versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + "";
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			ServerApi.checkVersion(preferences.getString("userId", ""), HideService.clientId,
					"smartbox_phoneside", versionCode, handler);
		} else {
			new Thread(new SplashDelayRunnable(this)).start();
		}
	}

	/** 广告倒计时：显示剩余秒数，结束后进入设备列表 */
	class AdCountDownTimer extends CountDownTimer {
		AdCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			((TextView) skipView).setText(getString(R.string.skip_seconds, millisUntilFinished / 1000));
		}

		@Override
		public void onFinish() {
			startActivity(new Intent(MainActivity.this, ChooseDevice.class));
			finish();
		}
	}
}
