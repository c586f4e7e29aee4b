/*
 * Stand-in for the FastBle library (com.clj.fastble), which no registry here serves: only the
 * members this app calls, doing their work through Android's own Bluetooth LE API.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/** Told on the main thread when a scan starts, finds a new device and ends. */
public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
