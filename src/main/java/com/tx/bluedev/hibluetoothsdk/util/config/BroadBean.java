/*
 * Serializable holder of a MAC string, an int value and a view flag, with Lombok accessors and an
 * all-args constructor.
 */
package com.tx.bluedev.hibluetoothsdk.util.config;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class BroadBean implements Serializable {
    private String macStr;
    private int value;
    private boolean isView;
}
