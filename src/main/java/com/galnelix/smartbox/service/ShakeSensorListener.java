/*
 * Detects phone shakes and, when allowed, sends the Bluetooth unlock. A strong reading at least 2
 * s after the last accepted shake buzzes the phone and starts UnlockCommandThread. The unlock
 * needs Bluetooth enabled, HideService.shakeUnlockEnabled set, and HissFatherActivity.instance not
 * in the foreground; otherwise the shake is only logged.
 */
package com.galnelix.smartbox.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.HissFatherActivity;

/**
 * Shake-to-unlock: an accelerometer event counts as a shake when one axis passes 17 m/s² (gravity
 * alone gives 9.8).
 */
class ShakeSensorListener implements SensorEventListener {

    ShakeSensorListener() {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    @SuppressLint("NewApi")
    public void onSensorChanged(SensorEvent sensorevent) {
        try {
            float[] values = sensorevent.values;
            // A single axis is enough. For example, values (3, 18.5, 9) pass on the y axis. A
            // shake 1500 ms after the last accepted one is ignored; one 2500 ms after is accepted.
            if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math.abs(values[2]) > 17)
                    && System.currentTimeMillis() - HideService.lastShakeTime > 2000L) {
                // The timestamp is updated for every strong shake that passes the spacing check,
                // even when the unlock conditions then fail. So a refused shake also starts a new
                // 2 s wait.
                HideService.lastShakeTime = System.currentTimeMillis();
                // getDefaultAdapter returns null on a device without Bluetooth. The isEnabled call
                // then throws, and the catch below ends the handling.
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
                        .getDefaultAdapter();
                boolean isForeground = ToastUtil
                        .isActivityForeground(HissFatherActivity.instance);
                if ((mBluetoothAdapter.isEnabled())
                        && (HideService.shakeUnlockEnabled) && (!isForeground)) {
                    // Uses the vibrator obtained in HideService.onCreate.
                    HideService.vibrator.vibrate(200L);
                    (new UnlockCommandThread(this)).start();
                } else {
                    android.util.Log.i("》》》》》》没开蓝牙或未连接成功》》》》》》》",
                            "++++++++++++没开蓝牙或未连接成功");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
