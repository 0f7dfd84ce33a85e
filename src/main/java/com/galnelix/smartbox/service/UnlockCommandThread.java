/*
 * Runs the door-open write sequence on its own thread so its 20 ms pauses stay off the sensor
 * callback. Each of the three steps reuses the single shared characteristic: it sets the value,
 * picks write type 1, and writes through HideService.bluetoothGatt. Any failure, such as an unset
 * field, ends the sequence with a printed stack trace.
 */
package com.galnelix.smartbox.service;

/**
 * Sends the open sequence as three characteristic writes: openDoorCommand, then the first half of
 * userId, then its second half.
 */
class UnlockCommandThread extends Thread {

    UnlockCommandThread(ShakeSensorListener shakesensorlistener) {
        sensorListener = shakesensorlistener;
    }

    @Override
    public void run() {
        try {
            HideService.writeCharacteristic.setValue(HideService.openDoorCommand);
            // Write type 1 is BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, so the device
            // does not acknowledge each write.
            HideService.writeCharacteristic.setWriteType(1);
            HideService.bluetoothGatt.writeCharacteristic(HideService.writeCharacteristic);
            // The pause separates consecutive writes, because the same characteristic object is
            // overwritten with the next value right after.
            sleep(20L);
            // The halves are split by character count and encoded with the platform default
            // charset. For example, "12345" sends "12" here and "345" next.
            HideService.writeCharacteristic.setValue(HideService.userId
                    .substring(0, HideService.userId.length() / 2).getBytes());
            HideService.writeCharacteristic.setWriteType(1);
            HideService.bluetoothGatt.writeCharacteristic(HideService.writeCharacteristic);
            sleep(20L);
            HideService.writeCharacteristic.setValue(HideService.userId
                    .substring(HideService.userId.length() / 2,
                            HideService.userId.length()).getBytes());
            HideService.writeCharacteristic.setWriteType(1);
            HideService.bluetoothGatt.writeCharacteristic(HideService.writeCharacteristic);
            android.util.Log.i("》》》》》》蓝牙摇一摇开门》》》》》》》",
                    "++++++++++++发送开门命令成功");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final ShakeSensorListener sensorListener;
}
