package com.galnelix.smartbox.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.galnelix.smartbox.util.ToastUtil;
import com.galnelix.smartbox.monitor.HissFatherActivity;

/**
 * Shake-to-unlock: every sensor event counts as a shake, since no acceleration threshold is
 * checked here.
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
            // Accepts at most one event per 2000 ms, so one shake sends one unlock.
            if (System.currentTimeMillis() - HideService.lastShakeTime > 2000L) {
                HideService.lastShakeTime = System.currentTimeMillis();
                // getDefaultAdapter returns null on devices without Bluetooth; the resulting
                // exception is caught below.
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
                        .getDefaultAdapter();
                // Unlocks only while HissFatherActivity is not in the foreground, Bluetooth is on,
                // and shakeUnlockEnabled is set.
                boolean isForeground = ToastUtil
                        .isActivityForeground(HissFatherActivity.instance);
                if ((mBluetoothAdapter.isEnabled())
                        && (HideService.shakeUnlockEnabled) && (!isForeground)) {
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
