/*
 * Listens for open-door Bluetooth command broadcasts. It tears down the shared GATT connection
 * when asked, and otherwise starts an LE scan whose results go to the receiver's leScanCallback.
 */
package com.galnelix.smartbox.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnelix.smartbox.service.HideService;

/**
 * 蓝牙开门指令广播："content" 为 disconnect 时断开蓝牙连接，否则开始扫描柜子的蓝牙
 */
class ScanCommandReceiver extends BroadcastReceiver {
	final AppBroadcastReceiver receiver;

	ScanCommandReceiver(AppBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("disconnect".equals(intent.getStringExtra("content"))) {
			if (HideService.bluetoothGatt != null) {
				// Both shared fields are cleared, so later code sees no connection and no write
				// characteristic until a new scan connects.
				HideService.bluetoothGatt.disconnect();
				HideService.bluetoothGatt.close();
				HideService.bluetoothGatt = null;
				HideService.writeCharacteristic = null;
			}
		} else if (receiver.bluetoothAdapter != null) {
			receiver.bluetoothAdapter.startLeScan(receiver.leScanCallback);
		}
	}
}
