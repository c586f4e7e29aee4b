/*
 * A serializable Lombok data holder that pairs a raw received frame with the sending device's
 * address and its BleDevice.
 */
package com.tx.bluedev.hibluetoothsdk.util.communcation;

import com.clj.fastble.data.BleDevice;

import java.io.Serializable;

import lombok.Data;

@Data
public class BlueToothMessage implements Serializable {

    private String devMac;

    private byte[] data;

    private BleDevice bleDevice;

}
