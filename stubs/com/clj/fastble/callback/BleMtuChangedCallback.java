/*
 * Stand-in for the FastBle library (com.clj.fastble), which no registry here serves: only the
 * members this app calls, doing their work through Android's own Bluetooth LE API.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Told on the main thread how an MTU request ended. */
public abstract class BleMtuChangedCallback {

    public abstract void onSetMTUFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
