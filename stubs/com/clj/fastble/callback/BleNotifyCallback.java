/*
 * Stand-in for the FastBle library (com.clj.fastble), which no registry here serves: only the
 * members this app calls, doing their work through Android's own Bluetooth LE API.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Told on the main thread whether notification opened, then of each changed value. */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
