/*
 * Shows a menu of device kinds to add and sends each tap either to the QR scanner
 * (CaptureActivity) or to Wi-Fi setup (ConnectionWifiActivity). The chosen kind is recorded in the
 * static HideService.addDeviceType, which later screens read. onCreate builds the SkinChangeUtil
 * and registers the activity with HideService before bindViews runs, because bindViews themes
 * every view through that util. Every row first checks HideService.networkType: a value of 3 shows
 * a message and keeps the user on this screen; otherwise the next screen starts and this one
 * finishes. onDestroy removes the activity from HideService's list again.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.qrcodePage.CaptureActivity;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.CommonUtil;
import com.galnelix.smartbox.util.SkinChangeUtil;

/**
 * 添加设备界面
 *
 */
public class SelectDeviceTypeActivity extends HissFatherActivity implements
		View.OnClickListener {
	/**
	 * Seven tappable rows, one per device choice. All of them use this activity as their click
	 * listener, so onClick tells them apart only by view id.
	 */
	private LinearLayout deviceType1Layout, deviceType2Layout,
			deviceType3Layout, deviceType32Layout, deviceType4Layout,
			deviceType42Layout, deviceType5Layout;
	private ImageView backImage;
	private SkinChangeUtil skinChanger11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_device);
		// Must exist before bindViews, which applies a named skin resource to every themed view
		// through it.
		skinChanger11 = new SkinChangeUtil(SelectDeviceTypeActivity.this);
		// Paired with removeActivity in onDestroy, so HideService's activity list holds this
		// screen only while it is alive.
		HideService.getInstance().addActivity(this);
		bindViews();
	}

	/**
	 * Finds the rows, header and labels, themes them, then attaches listeners. Label colours
	 * alternate between "text_deep" and "text_light", and all seven rows share the
	 * "add_selecter_device1" background.
	 */
	private void bindViews() {
		deviceType1Layout = (LinearLayout) findViewById(R.id.selecter_devicetype1);
		deviceType2Layout = (LinearLayout) findViewById(R.id.selecter_devicetype2);
		deviceType3Layout = (LinearLayout) findViewById(R.id.selecter_devicetype3);
		deviceType32Layout = (LinearLayout) findViewById(R.id.selecter_devicetype32);
		deviceType4Layout = (LinearLayout) findViewById(R.id.selecter_devicetype4);
		deviceType42Layout = (LinearLayout) findViewById(R.id.selecter_devicetype42);
		deviceType5Layout = (LinearLayout) findViewById(R.id.selecter_devicetype5);
		backImage = (ImageView) findViewById(R.id.devicetype_back);
		// Kept as locals because they are only styled here and never read again.
		RelativeLayout addDeviceLayout = (RelativeLayout) findViewById(R.id.add_device_rl);
		RelativeLayout addDeviceTieleLayout = (RelativeLayout) findViewById(R.id.devicetype_title_rl);
		TextView adddeviceinfo1 = (TextView) findViewById(R.id.selectdevice_tv1);
		TextView adddeviceinfo2 = (TextView) findViewById(R.id.selectdevice_tv2);
		TextView adddeviceinfo3 = (TextView) findViewById(R.id.selectdevice_tv3);
		TextView adddeviceinfo4 = (TextView) findViewById(R.id.selectdevice_tv4);
		TextView adddeviceinfo5 = (TextView) findViewById(R.id.selectdevice_tv5);
		TextView adddeviceinfo6 = (TextView) findViewById(R.id.selectdevice_tv6);
		ImageView adddeviceimg1 = (ImageView) findViewById(R.id.selectdevice_img1);
		ImageView adddeviceimg2 = (ImageView) findViewById(R.id.selectdevice_img2);
		ImageView adddeviceimg3 = (ImageView) findViewById(R.id.selectdevice_img3);
		skinChanger11.setImageDrawable(adddeviceimg1, "box_hiss");
		skinChanger11.setImageDrawable(adddeviceimg2, "box_chugui");
		skinChanger11.setImageDrawable(adddeviceimg3, "box_osc");
		skinChanger11.setTextColor(adddeviceinfo1, "text_deep");
		skinChanger11.setTextColor(adddeviceinfo2, "text_light");
		skinChanger11.setTextColor(adddeviceinfo3, "text_deep");
		skinChanger11.setTextColor(adddeviceinfo4, "text_light");
		skinChanger11.setTextColor(adddeviceinfo5, "text_deep");
		skinChanger11.setTextColor(adddeviceinfo6, "text_light");
		skinChanger11.setBackgroundDrawable(addDeviceLayout, "background_content");
		skinChanger11.setBackgroundColor(addDeviceTieleLayout, "main_color");
		skinChanger11.setBackgroundDrawable(deviceType1Layout, "add_selecter_device1");
		skinChanger11.setBackgroundDrawable(deviceType2Layout, "add_selecter_device1");
		skinChanger11.setBackgroundDrawable(deviceType3Layout, "add_selecter_device1");
		skinChanger11.setBackgroundDrawable(deviceType32Layout, "add_selecter_device1");
		skinChanger11.setBackgroundDrawable(deviceType4Layout, "add_selecter_device1");
		skinChanger11.setBackgroundDrawable(deviceType42Layout, "add_selecter_device1");
		skinChanger11.setBackgroundDrawable(deviceType5Layout, "add_selecter_device1");
		// Only the back image and the seven rows get listeners; every other view is styled only.
		backImage.setOnClickListener(this);
		deviceType1Layout.setOnClickListener(this);
		deviceType2Layout.setOnClickListener(this);
		deviceType3Layout.setOnClickListener(this);
		deviceType32Layout.setOnClickListener(this);
		deviceType4Layout.setOnClickListener(this);
		deviceType42Layout.setOnClickListener(this);
		deviceType5Layout.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		// An id not listed here falls through the switch and does nothing.
		switch (v.getId()) {
		case R.id.devicetype_back:
			// Goes back without touching addDeviceType or finishing explicitly.
			onBackPressed();
			break;
		case R.id.selecter_devicetype1:
			// 网络类型为3时表示网络已断开
			if (HideService.networkType == 3) {
				CommonUtil.showMessage(SelectDeviceTypeActivity.this,
						R.string.network_disconnect);
			} else {
				// startActivity only queues the launch. The next activity is created after this
				// handler returns, so setting addDeviceType just after still takes effect before it
				// reads the value.
				Intent intent = new Intent(SelectDeviceTypeActivity.this,
						CaptureActivity.class);
				startActivity(intent);
				HideService.addDeviceType = "hiss";
				finish();
			}
			break;
		case R.id.selecter_devicetype2:
			if (HideService.networkType == 3) {
				CommonUtil.showMessage(SelectDeviceTypeActivity.this,
						R.string.network_disconnect);
			} else {
				// The Wi-Fi branches (types 2, 3, 32 and 4) and the camera branch clear
				// isChangingBoxWifi before launching; the scanner branches for types 1 and 42
				// leave it unchanged.
				HideService.isChangingBoxWifi = false;
				Intent intent2 = new Intent(SelectDeviceTypeActivity.this,
						ConnectionWifiActivity.class);
				// Type 2 and type 3 both set addDeviceType to "WiFiBox", so this TYPE extra ("1"
				// here, "2" there) is what tells ConnectionWifiActivity which of them was picked.
				intent2.putExtra("TYPE", "1");
				startActivity(intent2);
				HideService.addDeviceType = "WiFiBox";
				// Finishing here means pressing back on the next screen skips this menu.
				finish();
			}
			break;
		// TYPE "2" with addDeviceType "WiFiBox". The selecter_devicetype32 branch below does exactly
		// the same.
		case R.id.selecter_devicetype3:
			if (HideService.networkType == 3) {
				CommonUtil.showMessage(SelectDeviceTypeActivity.this,
						R.string.network_disconnect);
			} else {
				HideService.isChangingBoxWifi = false;
				Intent intent3 = new Intent(SelectDeviceTypeActivity.this,
						ConnectionWifiActivity.class);
				intent3.putExtra("TYPE", "2");
				startActivity(intent3);
				HideService.addDeviceType = "WiFiBox";
				finish();
			}
			break;
		case R.id.selecter_devicetype32:
			if (HideService.networkType == 3) {
				CommonUtil.showMessage(SelectDeviceTypeActivity.this,
						R.string.network_disconnect);
			} else {
				HideService.isChangingBoxWifi = false;
				Intent intent3 = new Intent(SelectDeviceTypeActivity.this,
						ConnectionWifiActivity.class);
				intent3.putExtra("TYPE", "2");
				startActivity(intent3);
				HideService.addDeviceType = "WiFiBox";
				finish();
			}
			break;
		// Wi-Fi setup with TYPE "LK" and addDeviceType "Lock".
		case R.id.selecter_devicetype4:
			if (HideService.networkType == 3) {
				CommonUtil.showMessage(SelectDeviceTypeActivity.this,
						R.string.network_disconnect);
			} else {
				HideService.isChangingBoxWifi = false;
				Intent intent4 = new Intent(SelectDeviceTypeActivity.this,
						ConnectionWifiActivity.class);
				intent4.putExtra("TYPE", "LK");
				startActivity(intent4);
				HideService.addDeviceType = "Lock";
				finish();
			}
			break;
		// Same scanner launch as the first row, with no extra. Only addDeviceType "Lock_HN" tells
		// the scan result apart.
		case R.id.selecter_devicetype42:
			if (HideService.networkType == 3) {
				CommonUtil.showMessage(SelectDeviceTypeActivity.this,
						R.string.network_disconnect);
			} else {
				Intent intent = new Intent(SelectDeviceTypeActivity.this,
						CaptureActivity.class);
				startActivity(intent);
				HideService.addDeviceType = "Lock_HN";
				finish();
			}
			break;
		case R.id.selecter_devicetype5:
			if (HideService.networkType == 3) {
				CommonUtil.showMessage(SelectDeviceTypeActivity.this,
						R.string.network_disconnect);
			} else {
				HideService.isChangingBoxWifi = false;
				Intent intent5 = new Intent(SelectDeviceTypeActivity.this,
						CaptureActivity.class);
				// Unlike the other two scanner launches, this one carries an "ADDCAMERA" extra as
				// well as setting addDeviceType to "Camera", so the scanner can recognise camera
				// adding from the intent alone.
				intent5.putExtra("ADDCAMERA", "ADDCAMERA");
				startActivity(intent5);
				HideService.addDeviceType = "Camera";
				finish();
			}
			break;
		}

	}
}
