/*
 * Stand-in for the FastBle library (com.clj.fastble), which no registry here serves: only the
 * members this app calls, doing their work through Android's own Bluetooth LE API.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Told on the main thread of each packet written, or of the failure. */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
