/*
 * A Lombok-generated serializable holder for one device's parsed status, filled from a query reply
 * and broadcast as a single object.
 */
package com.tx.bluedev.hibluetoothsdk.util.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class BlueToothDevStatusInfo implements Serializable {
    private String devMac;
    private String serialNum;
    private byte workModel;
    private byte type;
    private byte press;
    private byte timeCircle;
    private int timeFlag;
    private byte level;
    private byte runStatus;
    private byte alarmFlag;
    private short resultFlag;
    private byte bloodFullTime;
}
