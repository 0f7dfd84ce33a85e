/*
 * Not a BroadcastReceiver itself: it takes the default Bluetooth adapter at construction,
 * registers a ScanCommandReceiver for the "bluetooth_opendoor" action, and keeps scan and GATT
 * callbacks built with a reference to this object. It also offers raw AES block encryption and
 * decryption, plus a hex formatter for byte arrays.
 */
package com.galnelix.smartbox.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.Formatter;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("NewApi")
public class AppBroadcastReceiver {
	
	 String logTag="AppBroadcastReceiver>>>>>>>>>";

	 Context context;
    
     static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
     static final UUID WRITE_UUID = UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb");
     static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

     static final UUID CHARACTERISTIC_UUID_1 = UUID.fromString("f000ffc0-0451-4000-b000-000000000000");
     static final UUID CHARACTERISTIC_UUID_2 = UUID.fromString("f000ffc1-0451-4000-b000-000000000000");
     static final UUID CHARACTERISTIC_UUID_3 = UUID.fromString("f000ffc2-0451-4000-b000-000000000000");
     
     BluetoothAdapter bluetoothAdapter;
     BluetoothDevice device;
     BluetoothGatt gatt;
     
     byte[] data;
     int dataIndex;
     
     public AppBroadcastReceiver(Context context) {
		super();
		this.context=context;
		// getDefaultAdapter returns null on a device without Bluetooth.
		this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();//获取手机本地的蓝牙适配器
	}

	//注册指令接受广播 
     public void registerOpenDoorReceiver(){
		//注册指令接受类
		ScanCommandReceiver scanCommandReceiver=new ScanCommandReceiver(this);
		//定义Filter
		IntentFilter scanCommandFilter=new IntentFilter();
		//添加Action
		scanCommandFilter.addAction("bluetooth_opendoor");
		//注册广播
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// The flag overload exists from API 33; RECEIVER_NOT_EXPORTED keeps broadcasts from
			// other apps out. Each call registers a new receiver instance.
			context.registerReceiver(scanCommandReceiver, scanCommandFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(scanCommandReceiver, scanCommandFilter);
		}
	}
     
	//进行低API版本扫描回调
    @SuppressLint("NewApi")
	public BluetoothAdapter.LeScanCallback leScanCallback=new BleScanCallback(this);
    
	//得到BluetoothGatt操作回调
	@SuppressLint("NewApi")
	BluetoothGattCallback gattCallback = new BleGattCallback(this);
    
    //加密数据
    static byte[] encryptAes(byte[] password, byte[] data) throws Exception {
        // The key must be 16, 24 or 32 bytes; with ECB and no padding, data must be a multiple of
        // 16 bytes, each block is transformed on its own, and the output has the input's length.
        SecretKeySpec secretKeySpec = new SecretKeySpec(password, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        return cipher.doFinal(data);
    }
    
    //解密数据
    static byte[] decryptAes(byte[] password, byte[] data) throws Exception {
        // Same mode as encryptAes, so decryptAes(k, encryptAes(k, d)) returns d.
        SecretKeySpec secretKeySpec = new SecretKeySpec(password, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        return cipher.doFinal(data);
    }

    final String toHexString(byte[] data) {
        int dataLength = data.length;
        // Capacity is only a starting size; each byte takes four or five characters, so the
        // builder grows.
        StringBuilder stringBuilder = new StringBuilder(data.length * 3);
        Formatter formatter = new Formatter(stringBuilder);
        for (int i = 0; i < dataLength; i++) {
            if (i < dataLength - 1) {
                // %02X prints a negative byte as its unsigned value: {0x0A, -1} gives "0x0A:0xFF",
                // and an empty array gives "".
                formatter.format("0x%02X:", data[i]);
            } else {
                formatter.format("0x%02X", data[i]);
            }
        }
        formatter.close();
        return stringBuilder.toString();
        }
}
