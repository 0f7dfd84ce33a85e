/*
 * Handles a GATT connection in two steps. Once connected, it asks for service discovery. When
 * discovery ends, it looks up the write characteristic and stores it in
 * HideService.writeCharacteristic for other code to use.
 */
package com.galnelix.smartbox.util;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.galnelix.smartbox.service.HideService;

/**
 * 蓝牙连接回调：连上后查找服务，找到写特征值后保存到 HideService，供开门命令使用
 */
class BleGattCallback extends BluetoothGattCallback {
	final AppBroadcastReceiver receiver;

	BleGattCallback(AppBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			// Discovery has to finish before getService can return anything, so the lookup waits
			// for onServicesDiscovered.
			gatt.discoverServices();
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		// If the service is absent, HideService.writeCharacteristic keeps its previous value.
		BluetoothGattService service = gatt.getService(AppBroadcastReceiver.SERVICE_UUID);
		if (service != null) {
			HideService.writeCharacteristic = service.getCharacteristic(AppBroadcastReceiver.WRITE_UUID);
		}
	}
}
