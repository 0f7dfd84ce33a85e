/*
 * Shows a waiting screen for a Bluetooth-driven lock action, picking an animation from the box
 * number and the title and status texts from the "dialogType" extra. A static field points at the
 * live screen from onCreate until onPause. onPause also finishes the screen, so it closes as soon
 * as it leaves the foreground. In "bluetooth" mode, leaving also broadcasts a disconnect request
 * unless shake unlock is enabled.
 */
package com.galnelix.smartbox.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnelix.smartbox.myViews.MyGifView;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.monitor.R;

/**
 * 蓝牙开门等待页面
 */
public class BluetoothOpenDoorActivity extends Activity {
	/**
	 * Non-null only between onCreate and onPause; being public and static, it lets other classes
	 * reach the screen while it is visible.
	 */
	public static BluetoothOpenDoorActivity instance = null;
	private String dialogType;
	private MyGifView gifView;
	private String boxNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bluetooth_open_door);
		instance = this;
		HideService.getInstance().addActivity(this);
		dialogType = this.getIntent().getStringExtra("dialogType");
		boxNum = this.getIntent().getStringExtra("boxNum");
		TextView titleTextView = (TextView) findViewById(R.id.bt_opendoor_title_tv);
		TextView statusTextView = (TextView) findViewById(R.id.bt_opendoor_status_tv);
		TextView statusTextView2 = (TextView) findViewById(R.id.bt_opendoor_status_tv2);
		Button closeButton = (Button) findViewById(R.id.bt_opendoor_close_btn);
		gifView = (MyGifView) findViewById(R.id.bt_opendoor_gif_iv);
		// Both extras must be present, since boxNum.contains and dialogType.equals run unguarded.
		// "LK" is tested before "WF01", so a number containing both gets the first animation.
		if(boxNum.contains("LK")){
			gifView.setPic(R.drawable.dialog_blue_wake);
		}else if(boxNum.contains("WF01")){
			gifView.setPic(R.drawable.dialog_wake_cg);
		}else{
			gifView.setPic(R.drawable.dialog_wake_os);
		}

		// AddLock_NB launches this screen with "AddLock_HN". Any type not listed, including
		// "bluetooth", falls to the last branch.
		if (dialogType.equals("AddLock_HN")) {
			titleTextView.setText(getResources().getString(R.string.connection_intent));
			statusTextView.setText(getResources().getString(R.string.open_door_bluetoothShake4));
			statusTextView2.setText(getResources().getString(R.string.open_door_bluetoothShake23));
		}else if(dialogType.equals("rouse")){
			titleTextView.setText(getResources().getString(R.string.open_door_bluetoothShake3));
		} else if (dialogType.equals("remote")) {
			// 远程开门
			titleTextView.setText(getResources().getString(R.string.ong_open));
			statusTextView2.setText(getResources().getString(R.string.open_door_bluetoothShake2));
		} else if (dialogType.equals("lockfinger")) {
			// 添加指纹
			titleTextView.setText(getResources().getString(R.string.add_fingerprint));
			statusTextView.setText(getResources().getString(R.string.open_door_bluetoothShake4));
			statusTextView2.setText(getResources().getString(R.string.open_door_bluetoothShake23));
		}else if(dialogType.equals("boxrouse")){
			titleTextView.setText(getResources().getString(R.string.synchronization));
			statusTextView.setText(getResources().getString(R.string.open_door_bluetoothShake41));
			statusTextView2.setText(getResources().getString(R.string.open_door_bluetoothShake23));
		}else if (dialogType.equals("restore")) {
			// 恢复出厂设置
			titleTextView.setText(getResources().getString(R.string.box_initialize));
			statusTextView.setText(getResources().getString(R.string.open_door_bluetoothShake4));
			statusTextView2.setVisibility(View.GONE);
		}else {
			// 蓝牙开门
			titleTextView.setText(getResources().getString(R.string.ble_openning));
			statusTextView2.setText(getResources().getString(R.string.open_door_bluetoothShake22));
		}


		closeButton.setOnClickListener(new FinishOnClickListener2(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared before finish so the static field never outlives the visible screen.
		instance = null;
		// The broadcast carries the action "bluetooth_opendoor" with content "disconnect"; it is
		// skipped when shake unlock is enabled.
		if (dialogType.equals("bluetooth")) {
			// 通知断开蓝牙连接
			if(!HideService.shakeUnlockEnabled){
				Intent finishIntent = new Intent("bluetooth_opendoor");
				finishIntent.putExtra("content", "disconnect");
				sendBroadcast(finishIntent);
			}
		}
		// Finishing here means that leaving the screen by any route, such as Home or another
		// activity opening on top, ends it instead of keeping it in the back stack.
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HideService.getInstance().removeActivity(this);
	}
}
