/*
 * Watches LE scan results for the device whose address equals HideService.deviceMac, ignoring
 * case. On a match it stops scanning and opens a GATT connection with the receiver's gattCallback.
 */
package com.galnelix.smartbox.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.galnelix.smartbox.service.HideService;

/**
 * 蓝牙扫描回调：找到当前柜子的蓝牙（地址为 HideService.deviceMac）后停止扫描并连接
 */
class BleScanCallback implements BluetoothAdapter.LeScanCallback {
	final AppBroadcastReceiver receiver;

	BleScanCallback(AppBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		if (device.getAddress().equalsIgnoreCase(HideService.deviceMac)) {
			receiver.bluetoothAdapter.stopLeScan(this);
			receiver.device = device;
			receiver.gatt = device.connectGatt(receiver.context, false, receiver.gattCallback);
			// The connection is shared through HideService; ScanCommandReceiver uses it there to
			// disconnect and close.
			HideService.bluetoothGatt = receiver.gatt;
		}
	}
}
