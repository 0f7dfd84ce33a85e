/*
 * Sends the Wi-Fi name and password from the launching intent to a box over EasyLink, and at the
 * same time browses mDNS for "_easylink._tcp.local." devices while a search icon spins. Results
 * from both listeners and the countdown all go through DeviceListHandler2, which starts when
 * message 1 is posted right after pairing begins. Taps on the list go to DeviceItemClickListener2.
 * The retry dialog restarts the animation, the pairing and message 1. onDestroy stops both
 * services, the animation and the error dialog.
 */
package com.galnelix.smartbox.monitor;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mxchip.easylink.EasyLinkAPI;
import com.mxchip.jmdns.JmdnsAPI;
import com.galnelix.smartbox.album.adapter.WifiDeviceAdapter;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyDialog;
import com.galnelix.smartbox.util.SkinChangeUtil;

import org.json.JSONArray;

public class WiFiDeviceListActivity extends Activity {

	static String TAG = WiFiDeviceListActivity.class.getSimpleName();

	private ImageView backImage;
	private ImageView searchIcon;
	private ImageView loadingIcon;
	ListView deviceListView;
	TextView searchingText;
	TextView searchingTimeText;
	private SkinChangeUtil skinChangeUtil;

	/**
	 * Package-visible fields are reachable from the same-package listener and handler classes that
	 * receive this activity.
	 */
	WifiDeviceAdapter deviceAdapter;
	JSONArray devices;

	MyDialog connectErrorDialog;// 连接错误
	MyDialog retryDialog;

	EasyLinkAPI easyLinkApi;
	JmdnsAPI jmdnsApi;
	private String ssid;
	private String password;
	private final int REQUEST_CODE = 110;
	String type = "2";
	ObjectAnimator rotateAnimator;
	int timeout = 60;// 单位为秒
	int elapsedSeconds = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wi_fi_device_list);
		HideService.getInstance().addActivity(this);
		skinChangeUtil = new SkinChangeUtil(WiFiDeviceListActivity.this);
		ssid = getIntent().getStringExtra("SSID");
		password = getIntent().getStringExtra("PWD");
		// A missing TYPE extra replaces the default "2" with null.
		type = getIntent().getStringExtra("TYPE");
		initViews();
		HideService.boxNetworkName = ssid;
		startEasyLink();
		// A delay of 0 queues message 1 to run after onCreate returns instead of calling the
		// handler directly.
		Message msg = handler.obtainMessage(1);
		handler.sendMessageDelayed(msg, 0);
		backImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				WiFiDeviceListActivity.this.finish();
			}
		});

		deviceListView.setOnItemClickListener(new DeviceItemClickListener2(this));
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.wifiDevicelist_back);
		deviceListView = (ListView) findViewById(R.id.wifiDevicelist_listView);
		RelativeLayout rlt = (RelativeLayout) findViewById(R.id.wifidevice_list);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.wifiDevicelist_title_rl);
		searchIcon = (ImageView) findViewById(R.id.search_pre_iv);
		searchingText = (TextView) findViewById(R.id.searching_tv);
		searchingTimeText = (TextView) findViewById(R.id.searching_time_tv);
		// A hardware layer lets the endless rotation redraw without repainting the icon on each
		// frame.
		searchIcon.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		rotateAnimator = ObjectAnimator.ofFloat(searchIcon, "rotation", 0f, 360f);
		// With INFINITE and RESTART, each 12 s pass turns from 0° to 360° and jumps back to 0°,
		// which looks continuous because 360° equals 0°.
		rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
		rotateAnimator.setDuration(12000);// 总时间12秒
		rotateAnimator.start();
		
		skinChangeUtil.setViewBackground(rlt, "background_content");
		skinChangeUtil.setViewColor(rl, "main_color");
		skinChangeUtil.setTextViewColor(searchingText, "text_deep");
		skinChangeUtil.setTextViewColor(searchingTimeText, "text_deep");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops both the FTC session and EasyLink sending before dropping the instance.
		if (easyLinkApi != null) {
			easyLinkApi.stopFTC();
			easyLinkApi.stopEasyLink();
			easyLinkApi = null;
		}

		if (jmdnsApi != null) {
			jmdnsApi.stopMdnsService();
			jmdnsApi = null;
		}
		// rotateAnimator is created in initViews, so it is set here once onCreate has run.
		rotateAnimator.cancel();
		if (connectErrorDialog != null) {
			connectErrorDialog.cancel();
			connectErrorDialog = null;
		}
	}

	/**
	 * 开始联网并搜索设备
	 * */
	private void startEasyLink() {
		// Each call creates new EasyLink and mDNS instances that replace the fields; the retry
		// dialog calls this again.
		easyLinkApi = new EasyLinkAPI(this);
		Log.i("------发送的WiFi名字，密码------", ssid + ">>>");
		easyLinkApi.startFTC(ssid, password, new EasyLinkListener2(this));
		
		jmdnsApi = new JmdnsAPI(this);
		// Browses for this service type; JmdnsResultListener receives what is found.
		jmdnsApi.startMdnsService("_easylink._tcp.local.", new JmdnsResultListener(this));
	}

	/**
	 * Counts down, lists what mDNS finds (110) and handles the lease lookup of a tapped box (181).
	 */
	public Handler handler = new DeviceListHandler2(this);

	/**
	 * 搜索不到盒子提示对话框
	 */
	final void showConnectError() {
		// Builds the dialog into connectErrorDialog. Its cancel button closes this screen and its
		// confirm button does nothing.
		try {
			connectErrorDialog = new MyDialog(this, R.style.MyDialog, this.getResources().getString(R.string.network_connect_error),
					"", this.getResources().getString(R.string.confirm), new MyDialog.InputCallback() {
						@Override
						public void onSure(Dialog dialog) {
						}

						@Override
						public void onCancel(Dialog dialog, EditText editText) {
							finish();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showRetryDialog() {
		try {
			// Shows the same message as the connect-error dialog, but cancel restarts the search
			// on this screen instead of closing it.
			retryDialog = new MyDialog(this, R.style.MyDialog, this.getResources().getString(R.string.network_connect_error), "",
					this.getResources().getString(R.string.confirm), new MyDialog.InputCallback() {
						@Override
						public void onSure(Dialog dialog) {
						}

						@Override
						public void onCancel(Dialog dialog, EditText editText) {
							retryDialog.dismiss();
							// The restart follows onCreate's order: animation, then pairing and
							// mDNS, then message 1.
							rotateAnimator.start();
							startEasyLink();
							Message msg = handler.obtainMessage(1);
							handler.sendMessageDelayed(msg, 0);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
