/*
 * Stand-in for the FastBle library (com.clj.fastble), which no registry here serves: only the
 * members this app calls, doing their work through Android's own Bluetooth LE API.
 */
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/** One Bluetooth LE device found by a scan. */
public class BleDevice {

    private final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        // A null device throws here; FastBle returns null.
        return device.getName();
    }

    public String getMac() {
        return device.getAddress();
    }
}
